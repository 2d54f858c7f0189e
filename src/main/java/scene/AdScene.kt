package scene

import ad.AdType

/**
 * 广告场景：一个广告位的用途。type() 决定在配置的哪个广告位列表里找，scene() 是列表里的 tag。
 */
interface AdScene {
    fun type(): AdType

    fun scene(): String
}
