/*
 * Remembers, for each event ID, which Ands branches have been recorded, in one persisted map.
 * hasBranch and addBranch each re-read the whole map from the record, so each one sees the other's
 * saves without any shared state in memory.
 */
package com.hy.gb.happyplanet.ascribe

import com.hy.gb.happyplanet.ascribe.model.Ands
import com.hy.gb.happyplanet.ascribe.model.isSame
import com.hy.record.Record
import com.hy.record.RecordType
import com.google.gson.reflect.TypeToken

object EventCheckUtils {

    // 定义存储分支的数据结构
    private val branchRecord = Record<HashMap<String, MutableList<Ands>>>(
        RecordType.APK,
        "branch_check_record",
        object : TypeToken<HashMap<String, MutableList<Ands>>>() {}.type,
    )

    /**
     * 检查某个事件是否已有指定分支
     * @param eventId 事件ID
     * @param branch 要检查的分支
     * @return 是否已有相同分支
     */
    fun hasBranch(eventId: String, branch: Ands): Boolean {
        // With no stored map, no branch has been recorded, so the result is false. An unknown
        // event ID also gives false through the ?: fallback.
        val branches = branchRecord.get() ?: return false
        return branches[eventId]?.any { it.isSame(branch) } ?: false
    }

    /**
     * 添加分支到事件
     * @param eventId 事件ID
     * @param branch 要添加的分支
     */
    fun addBranch(eventId: String, branch: Ands) {
        val branches = branchRecord.get() ?: HashMap()

        // 确保事件ID对应的列表存在
        if (!branches.containsKey(eventId)) {
            branches[eventId] = ArrayList()
        }

        // 添加新分支
        branches[eventId]?.add(branch)

        // 保存
        branchRecord.save(branches)
    }
}
