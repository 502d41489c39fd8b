/*
 * Validates text formats with regular expressions and a Luhn check digit: mobile numbers, car
 * plates, bank card numbers and two-to-four-character Chinese names. The mobile, plate and bank
 * card checks return false for empty or null input.
 */
package com.caltavik.basic.utils.common;

import android.text.TextUtils;

/*
 *  文件描述：正则表达式判断
 */

public class RegularUtils {
    public static boolean isMobileNO(String mobiles) {
        // Whole string must be 11 digits starting with 1.
        String telRegex = "^1\\d{10}$";
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    public static boolean isCarnumberNO(String carnumber) {
        String carnumRegex = "[\\u4E00-\\u9FA5]{1}[A-Z]{1}[A-Z0-9]{5}";
        //车牌号格式：汉字 + A-Z + 5位A-Z或0-9
        if (TextUtils.isEmpty(carnumber)) return false;
        else return carnumber.matches(carnumRegex);
    }

    public static boolean checkBankCard(String bankCard) {
        // Length 15 to 19 counts the final check digit, which is compared with the digit computed
        // from all the preceding digits.
        if (bankCard == null || bankCard.length() < 15 || bankCard.length() > 19) {
            return false;
        }
        char bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return bankCard.charAt(bankCard.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     *
     * @param nonCheckCodeBankCard
     * @return
     */
    private static char getBankCardCheckCode(String nonCheckCodeBankCard){
        if (nonCheckCodeBankCard == null || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            //如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // Doubles every second digit from the right, starting with the rightmost, and sums digit
        // pairs: for "12", 2 doubles to 4, plus 1 gives 5, so the check digit is '5'.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * 验证名字是否2-4字汉字
     * @param name 名字
     * @return 是否合法，true：合法名字，false:错误名字;
     */
    public static boolean checkName(String name){
        // name must be non-null; only two to four characters in U+4E00 to U+9FA5 pass.
        return name.matches("[\u4e00-\u9fa5]{2,4}");
    }
}
