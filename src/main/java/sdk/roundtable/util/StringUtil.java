package sdk.roundtable.util;

public class StringUtil {
    /**
     * @param str 待验证的字符串
     * @return 是否为空 空则返回true 非空则返回false
     */
    public static boolean isEmpty(CharSequence str) {
        // Delegates to the library StringUtil to keep the test consistent across both packages.
        return com.dratetor.proxy.utils.StringUtil.isEmpty(str);
    }
}
