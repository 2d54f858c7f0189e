/*
 * Runs a block until it reports success, keeping its Boolean result in a record under the prefixed
 * key. doOnce (suspending) and runOnce write that flag, and wasDone reads it for the same scope
 * and key.
 */
package com.hy.record

object Once {

    private const val PREFIX = "once_"

    interface Block {
        suspend operator fun invoke(): Boolean
    }

    suspend fun doOnce(lifeScope: RecordType, key: String, block: Block) {
        val record =
            Record(lifeScope, "$PREFIX$key", Boolean::class.java, false)
        // A false result is stored too, so a block that returns false runs again on the next call.
        if (record.value() != true) {
            val ok = block()
            record.setValue(ok)
        }
    }

    fun runOnce(lifeScope: RecordType, key: String, block : () -> Boolean) {
        val record =
            Record(lifeScope, "$PREFIX$key", Boolean::class.java, false)
        if (record.value() != true) {
            val ok = block()
            record.setValue(ok)
        }
    }

    fun wasDone(lifeScope: RecordType, key: String): Boolean {
        val record =
            Record<Boolean>(lifeScope, "$PREFIX$key", Boolean::class.java, false)
        // A missing value counts as not done.
        return record.value() ?: false
    }


}
