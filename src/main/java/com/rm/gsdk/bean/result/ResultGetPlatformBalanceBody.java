/*
 * Plain holder for a platform balance response: the amount, the gifted platform-currency total and
 * the overall platform-currency total, all kept as strings with no parsing or validation.
 */
package com.rm.gsdk.bean.result;

public class ResultGetPlatformBalanceBody {
    private String balance;//金额
    private String giftCurrency;//平台币赠送总数
    private String goldCoinNum;//平台币总数


    public String getBalance() {
        return balance;
    }

    public String getGiftCurrency() {
        return giftCurrency;
    }

    public String getGoldCoinNum() {
        return goldCoinNum;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setGiftCurrency(String giftCurrency) {
        this.giftCurrency = giftCurrency;
    }

    public void setGoldCoinNum(String goldCoinNum) {
        this.goldCoinNum = goldCoinNum;
    }

}
