/*
 * Two platform constants; their ordinals follow the written order, TAKU first.
 */
package com.hy.gb.happyplanet.ad

/**
 * 广告聚合平台。
 */
enum class AdProviderType {
    TAKU, TOBID
}
