package com.milerio;

import com.milerio.enumeration.ELanguage;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能 错误信息多语言文本
 * <p>
 * Texts of Reader.getDetailError, in the language set by Reader.setLanguage (English by default).
 */
class ReaderLanguage {
    static ELanguage language = ELanguage.English;

    private static final Map<String, String> ENGLISH = new HashMap<>();
    private static final Map<String, String> CHINESE = new HashMap<>();

    static {
        put("OK", "Operation succeeded", "操作成功");
        put("Fail", "Operation failed", "操作失败");
        put("SystemErr", "System error", "系统错误");
        put("NotSupport", "Not supported", "不支持该操作");
        put("InvalidParam", "Invalid parameter", "参数错误");
        put("ReaderTimeOut", "Reader timed out", "读写器响应超时");
        put("NotConnect", "Reader not connected", "读写器未连接");
        put("FilterErr", "Too many tag filters (at most three)", "过滤条件过多（最多三个）");
        put("AreaLockedErr", "Tag area is locked", "标签区域已锁定");
        put("NotConnectInfinityErr", "Antenna not connected (standing wave ratio infinite)", "天线未连接（驻波比无穷大）");
        put("NoCorrespondErrorCode", "No matching error code", "无对应错误代码");
    }

    private static void put(String key, String english, String chinese) {
        ENGLISH.put(key, english);
        CHINESE.put(key, chinese);
    }

    /**
     * The text of key in the current language; the key itself when it is unknown.
     */
    static String getString(String key) {
        Map<String, String> texts = language == ELanguage.Chinese ? CHINESE : ENGLISH;
        String text = texts.get(key);
        return text == null ? key : text;
    }
}
