/*
 * Wraps one shared LocalPriceData to store GoogleItemData lists, load them into the price table
 * and turn a currency code plus an item id or a factor into a display price. goodsInfoService
 * writes both item maps as JSON to the cache file named by getSavePath. updateLocalPrice loads a
 * map with one item per id into the same LocalPriceData that every lookup reads. Every
 * getPriceText overload ends in the five-argument version taking revert and haveSymbol. That
 * version returns priceCurrencyCode unchanged when the pay mode, the price or the lookup rules out
 * a local price.
 */
package com.tormelin.localprice

import android.content.Context
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.tormelin.localprice.data.GoogleItemData
import com.tormelin.localprice.data.TransmissionData
import com.tormelin.net.utils.FileUtils
import pricedata.LocalPriceData
import java.io.File

/**
 * 本地化价格获取
 */
object LocalPriceHelper {

    /**
     * Shared by every method of this object, so updateLocalPrice and clearCache change what all
     * later lookups return.
     */
    private val localPriceData = LocalPriceData()

    private const val DEFAULT_LOCAL_PRICE_CODE = 0

    const val ENABLE_LOCAL_PRICE_CODE = 12

    /**
     * Any revert at or below this value makes getPriceText use getLocalPrice instead of the factor
     * lookup.
     */
    const val UN_ENABLE_FACTOR = -1F

    /**
     * 禁止在主线程调用，因为需要IO操作！
     *
     * @param itemIds 需要保存的商品列表
     * @param subItemIds 订阅列表
     */
    @WorkerThread
    fun goodsInfoService(context:Context?, itemIds: HashMap<String, MutableList<GoogleItemData>>, subItemIds: HashMap<String, MutableList<GoogleItemData>>) {
        // Serialization runs outside the try, so a failure here reaches the caller, while any
        // Throwable from the file steps below is caught and dropped.
        val data = JSON.toJSONString(TransmissionData(itemIds, subItemIds))
        // 将商品信息保存到文件
        val saveDataPath = getSavePath(context)
        try {
            val file = File(saveDataPath)
            // An existing file is deleted first so the content is replaced, not appended; if
            // createNewFile returns false, nothing is written and no error is reported.
            if (file.exists()) {
                file.delete()
            }
            val createSuccess = file.createNewFile()
            if (createSuccess) {
                FileUtils.writeText(file, data)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Groups each list by cdItemId and merges the groups; putAll replaces rather than merges, so a
     * later list's group for an id overrides an earlier one. Example: lists [a1, a2] then [a3],
     * all with id a, leave [a3] and a3 is kept, while a single list [a1, a2] keeps a1.
     */
    fun updateLocalPrice(map: Map<String, List<GoogleItemData>>) {
        val mapData = HashMap<String, List<GoogleItemData>>()
        map.values.forEach {
            val dataMap = it.groupBy { item -> item.cdItemId }
            mapData.putAll(dataMap)
        }
        // 每个商品id只取第一条数据
        val itemMap = mapData.mapValues { it.value[0] }
        localPriceData.updateData(itemMap)
    }

    fun isDataInValid() = localPriceData.isDataInValid()

    /**
     * 根据计算因子获取本地化价格
     *
     * @param targetFactor 计算因子
     * @return 格式化后的本地货币价格，如果失败，返回空字符串
     */
    fun getOriginString(priceCurrencyCode: String?, targetFactor: Float): String {
        // A null or empty code returns early, and a null or empty lookup result is turned into "",
        // so this never returns null.
        if (TextUtils.isEmpty(priceCurrencyCode)) return ""
        val chargePrices = localPriceData.getLocalFormatPriceByFactor("", priceCurrencyCode, targetFactor)
        return if (chargePrices.isNullOrEmpty()) "" else chargePrices
    }

    /**
     * 获取面额真实价格
     *
     * @param payCode 商品id
     * @return 格式化后的本地货币价格
     */
    fun getPriceString(payCode: String?): String {
        if (TextUtils.isEmpty(payCode)) return ""
        return localPriceData.getLocalPrice("", payCode)
    }

    fun getPriceText(priceCurrencyCode: String?, originPrice: String?, payMode: Int): String? {
        return getPriceText(priceCurrencyCode, originPrice, payMode, UN_ENABLE_FACTOR, false)
    }


    fun getPriceText(
        priceCurrencyCode: String?,
        originPrice: String?,
        payMode: Int,
        targetFactor: Float,
        siteFactor: Float,
        haveSymbol: Boolean = false
    ): String? {
        // A zero siteFactor would divide by zero, so the code is returned as is; otherwise, for
        // example, targetFactor 3 and siteFactor 2 give revert 1.5.
        return if (siteFactor == 0F) {
            priceCurrencyCode
        } else {
            getPriceText(priceCurrencyCode, originPrice, payMode, targetFactor / siteFactor, haveSymbol)
        }
    }

    /**
     * A call with two Float arguments and no Boolean resolves to this overload rather than the one
     * with a default haveSymbol. The quotient goes through the four-argument overload, so
     * haveSymbol ends up false.
     */
    fun getPriceText(
        priceCurrencyCode: String?,
        originPrice: String?,
        payMode: Int,
        targetFactor: Float,
        siteFactor: Float
    ): String? {
         return if (siteFactor == 0F) {
              priceCurrencyCode
        } else {
            getPriceText(priceCurrencyCode, originPrice, payMode, targetFactor / siteFactor)
        }
    }

    fun getPriceText(priceCurrencyCode: String?, originPrice: String?, payMode: Int, revert: Float): String? {
        return getPriceText(priceCurrencyCode, originPrice, payMode, revert, false)
    }

    /**
     * @param payMode 支付模式，只有[DEFAULT_LOCAL_PRICE_CODE]和[ENABLE_LOCAL_PRICE_CODE]才使用本地化价格
     * @param revert 计算因子，默认为无效值[UN_ENABLE_FACTOR]
     * @param haveSymbol 是否需要格式化货币符号
     * @return 格式化后的本地货币价格，获取失败时返回priceCurrencyCode
     */
    fun getPriceText(priceCurrencyCode: String?, originPrice: String?, payMode: Int, revert: Float, haveSymbol: Boolean = false): String? {
        // Only pay modes 0 and 12 use local prices; payMode 5, for example, returns
        // priceCurrencyCode untouched.
        if (DEFAULT_LOCAL_PRICE_CODE != payMode && ENABLE_LOCAL_PRICE_CODE != payMode)
            return priceCurrencyCode
        if (originPrice.isNullOrEmpty()) return priceCurrencyCode

        // A revert of 0.5 takes the factor branch, where formatLocalPrice runs only when
        // haveSymbol is true. The default -1 takes the getLocalPrice branch, whose result always
        // goes through formatLocalPrice.
        val price = if (revert > UN_ENABLE_FACTOR) {
            val chargePrices = localPriceData.getLocalFormatPriceByFactor(priceCurrencyCode, originPrice, revert)
            if (chargePrices.isNullOrEmpty()) {
                priceCurrencyCode
            } else {
                if (haveSymbol) localPriceData.formatLocalPrice(originPrice, chargePrices) else chargePrices
            }
        } else {
            val price = localPriceData.getLocalPrice(priceCurrencyCode, originPrice)
            if (price.isNullOrEmpty()) {
                priceCurrencyCode
            } else {
                localPriceData.formatLocalPrice(originPrice, price)
            }
        }
        return price
    }

    fun checkSymbol(path: String? = null) {
        localPriceData.checkSymbol(path)
    }

    fun clearCache() {
        localPriceData.clearCache()
    }

    /**
     * @param context Application
     * @return 本地价格缓存文件的路径
     */
    fun getSavePath(context: Context?): String {
        // A null context gives an empty path instead of throwing.
        if (context == null) return ""
        val cacheDir = context.cacheDir
        return File(cacheDir, "local_price.txt").absolutePath
    }
}
