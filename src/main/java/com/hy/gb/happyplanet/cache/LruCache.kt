/*
 * Keeps a most-recent-first list of items, where the subclass's matches() decides which items
 * count as the same entry. put() moves a match or inserts a new item at index 0 and trims from the
 * tail; remove() drops only the first match.
 */
package com.hy.gb.happyplanet.cache

/**
 * 缓存的基础类,需要实现 matches 方法
 *
 * Use:
 *  1. 创建子类对象
 *  2. 加入缓存项 put()
 *  3. 可删除缓存项 remove()
 *
 */
abstract class LruCache<T : Any>(
    private val maxSize: Int,
    initItemList: List<T>?,
) {

    /**
     * Index 0 is the most recent item; the initial list is added as given, without trimming to
     * maxSize.
     */
    private val items = mutableListOf<T>()

    init {
        initItemList?.let {
            items.addAll(it)
        }
    }

    protected abstract fun matches(oItem: T, nItem: T): Boolean

    /**
     * 将指定的值放入缓存
     * @param item 该值将被移动到缓存的头部。 如果超过了缓存的最大容量，则会移除缓存尾部的值。
     */
    fun put(item: T) {
        with(items) {
            val oldItem = lastOrNull { matches(it, item) }

            if (oldItem != null) {
                // 如果存在，这将把它带到前面
                remove(oldItem)
                add(0, item)
            } else {
                // 如果该项目不存在,将其添加到最前面
                add(0, item)
                // 从后面开始删除超出个数在的项目
                while (maxSize > 0 && size > maxSize) {
                    // A maxSize of 0 or less means no limit; e.g. maxSize 3 with 3 items: a new
                    // item makes size 4, and the oldest is removed.
                    removeLast()
                }
            }
        }
    }

    /**
     * 删除对应项
     * @param item 要删除的项目
     */
    open fun remove(item: T) {
        with(items) {
            kotlin.run {
                this.forEachIndexed { index, cached ->
                    if (matches(cached, item)) {
                        removeAt(index)
                        // Returning right after removeAt stops the loop, so the list is not
                        // iterated again after it changes.
                        return@run
                    }
                }
            }
        }
    }

    fun removeAt(index: Int) {
        items.removeAt(index)
    }

    /**
     * 清空缓存
     */
    fun clear() {
        items.clear()
    }

    /**
     * 获取所有缓存
     * @return 所有缓存项
     */
    fun getItems(): List<T> {
        return items
    }
}
