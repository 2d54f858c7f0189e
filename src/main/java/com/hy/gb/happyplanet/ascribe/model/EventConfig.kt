package com.hy.gb.happyplanet.ascribe.model

/**
 * The rules of one postback event: it is met when any group in [ors] is met.
 */
data class EventConfig(
    val ors: List<Ands>,
)

// Order-insensitive: same size and every judge has an equal one in the other list
fun Ands.isSame(ands: Ands): Boolean {
    // Different sizes never match. Two empty lists pass this check and compare equal.
    if (ands.ands.size != this.ands.size) {
        return false
    }
    for (judge in this.ands) {
        var result = false
        for (otherJudge in ands.ands) {
            if (judge.isSame(otherJudge)) {
                result = true
                break
            }
        }
        if (!result) {
            return false
        }
    }
    return true
}

// Order-insensitive: same size and every condition group has an equal one in the other list
fun EventConfig.isSame(config: EventConfig): Boolean {
    if (config.ors.size != this.ors.size) {
        return false
    }
    for (ands in this.ors) {
        var result = false
        for (element in config.ors) {
            if (ands.isSame(element)) {
                result = true
                break
            }
        }
        if (!result) {
            return false
        }
    }
    return true
}

/**
 * Field-by-field equality on type, judge, value and value2. Nothing else on Judge is compared.
 */
fun Judge.isSame(judge: Judge): Boolean {
    return judge.type == this.type
            && judge.judge == this.judge
            && judge.value == this.value
            && judge.value2 == this.value2
}
