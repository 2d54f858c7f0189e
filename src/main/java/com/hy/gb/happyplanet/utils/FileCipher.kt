package com.hy.gb.happyplanet.utils

import com.hy.lib_statistics.utils.Encryptor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Locale
import java.util.zip.CRC32
import kotlin.experimental.xor

object FileCipher {
    /**
     * 根据 key 和 delta 修改数据
     *
     * @param key   秘钥
     * @param data  需要处理的数据
     * @param count 数据有效长度
     * @param offset 当前数据在文件中的字节偏移量
     * @param delta 初始偏移量，与 offset 一起决定从 key 哪个位置开始 xor
     * @return 处理结果
     */
    fun xorBuffer(key: ByteArray, data: ByteArray, count: Int, offset: Long, delta: Long): ByteArray {
        // 只处理文件的前5M
        if (offset >= 5 * 1024 * 1024) {
            return data
        }

        var keyIndex = (delta + offset).toInt() % key.size
        var i = 0
        var byteOffset = offset
        while (i < count) {
            data[i] = (data[i] xor (key[keyIndex % key.size])).toByte()
            keyIndex += 1

            byteOffset += 1
            // 只处理文件的前5M
            if (byteOffset >= 5 * 1024 * 1024) {
                break
            }
            i++
        }
        return data
    }

    /**
     * 拷贝文件，同时使用 包名 作为密钥，因异或运算的对称性(异或自身为0，异或0为自身)。
     * 利用异或运算，对文件数据进行加密和解密。即可实现 加密和解密。
     * 在此包名的基础上取md5作为真正的密钥。
     *
     * @param pkg  包名
     * @param input  输入文件
     * @param output 输出文件
     */
    fun xorCopyFile(pkg: String, input: File, output: File) {
        // 判断此文件，是否是加密的文件，通过判断文件的头部是否是zip压缩文件的头部来识别
        if (!isEncryptedFile(input)) { //是有效的zip文件头，说明未加密，直接重命名
            input.renameTo(output)
            return
        }
        // 实际使用md5值做为key秘钥
        val key = Encryptor.md5(pkg + "gb").lowercase(Locale.getDefault()).toByteArray()

        // crc32值作为文件的初始偏移量
        val crc32 = CRC32()
        crc32.update(key)
        val delta = crc32.value % key.size

        FileOutputStream(output).use { fos ->
            FileInputStream(input).use { fis ->
                val data = ByteArray(BUFFER_SIZE)
                var offset: Long = 0
                var count = fis.read(data)
                while (count != -1) {
                    fos.write(xorBuffer(key, data, count, offset, delta), 0, count)
                    offset += count.toLong()
                    count = fis.read(data)
                }
            }
        }
    }

    /**
     * AES解密广告数据
     * 在包名基础上拼接固定字符串：adsdk2021
     * 秘钥生成规则为md5(pkg + str) 生成32为字符串，然后截取
     * key = md5(pkg + str)[0 ..16], iv = md5(pkg + str)[16 ..32]
     *
     * @param pkg 包名
     * @param data 广告数据密文
     */
    fun decryptString(pkg: String, data: String?): String? {
        val md5 = Encryptor.md5(pkg + "adsdk2021")
        val key = md5.substring(0, 16)
        val iv = md5.substring(16, 32)
        return Encryptor.decryptEx(key, iv, data)
    }

    /**
     * 判断文件是否是加密的apk，如果是，需要解密
     *
     * @param input  输入文件
     */
    fun isEncryptedFile(input: File): Boolean {
        val header: ByteArray = ByteArray(2)
        FileInputStream(input).use { fis -> fis.read(header, 0, 2) }
        return hasNoZipHeader(header)
    }

    fun hasNoZipHeader(header: ByteArray): Boolean {
        if (header.size < 2) {
            return true
        }
        return !((header[0].toInt() == 0x50) && (header[1].toInt() == 0x4B)) //这里是zip文件的头部，如果不相等，说明是加密文件
    }

    private const val BUFFER_SIZE = 1 * 1024 * 1024 // 一次传输1M
}
