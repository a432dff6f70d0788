/*
 * Wallet transaction record parsed by Gson. Money fields are integers in hundredths of the
 * currency unit, and the Str helpers divide by 100 to give two-decimal text. Times are epoch
 * milliseconds formatted on demand by the pattern overloads, and pay_way and state are int codes
 * matched against the constants.
 */
package com.pelnenia.guanyuntrip.models.api.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class Transaction implements Serializable {

    /**
     * Codes carried in pay_way; any other value matches neither constant.
     */
    public static final int PAY_WAY_WECHAT = 1;
    public static final int PAY_WAY_ALIPAY = 2;

    /**
     * Codes carried in state; a missing key leaves 0, which reads as not refunded.
     */
    public static final int STATE_UN_REFUND = 0;
    public static final int STATE_REFUNDED = 1;

    @Expose
    @SerializedName("id")
    private String thisId;

    @Expose
    @SerializedName("transaction_no")
    private String transactionNo;

    @Expose
    @SerializedName("order_no")
    private String orderNo;

    /**
     * rechargeMoney, payAmt, afterMoney and afterBalance hold hundredths, as their Str helpers
     * show by dividing by 100.
     */
    @Expose
    @SerializedName("recharge_money")
    private int rechargeMoney;

    @Expose
    private int amt;

    @Expose
    @SerializedName("pay_amt")
    private int payAmt;

    @Expose
    @SerializedName("pre_money")
    private int preMoney;

    @Expose
    @SerializedName("after_money")
    private int afterMoney;

    @Expose
    @SerializedName("pay_way")
    private int payWay;

    @Expose
    @SerializedName("createtime")
    private long createTime;

    @Expose
    @SerializedName("pay_time")
    private long payTime;

    @Expose
    @SerializedName("user_no")
    private String userNo;

    @Expose
    private String sno;

    @Expose
    @SerializedName("cloudcard_id")
    private String cardId;

    @Expose
    @SerializedName("before_balance")
    private int beforeBalance;

    @Expose
    @SerializedName("after_balance")
    private int afterBalance;

    @Expose
    @SerializedName("card_no")
    private String cardNo;

    @Expose
    private int state;

    @Expose
    private String remark;

    public String getThisId() {
        return thisId;
    }

    public void setThisId(String thisId) {
        this.thisId = thisId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(int rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public int getPreMoney() {
        return preMoney;
    }

    public void setPreMoney(int preMoney) {
        this.preMoney = preMoney;
    }

    public int getAfterMoney() {
        return afterMoney;
    }

    public void setAfterMoney(int afterMoney) {
        this.afterMoney = afterMoney;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public int getBeforeBalance() {
        return beforeBalance;
    }

    public void setBeforeBalance(int beforeBalance) {
        this.beforeBalance = beforeBalance;
    }

    public int getAmt() {
        return amt;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    public int getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(int payAmt) {
        this.payAmt = payAmt;
    }

    public int getAfterBalance() {
        return afterBalance;
    }

    public void setAfterBalance(int afterBalance) {
        this.afterBalance = afterBalance;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Formats createTime with a fresh SimpleDateFormat in the default time zone. There is no 0
     * check, so an unset time formats as the epoch instant.
     */
    public String getCreateTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(createTime, format);
    }

    /**
     * Same formatting for payTime, also without a 0 check.
     */
    public String getPayTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(payTime, format);
    }

    /**
     * Divides as a float and rounds to two decimals in the default locale: 1234 gives "12.34" and
     * 5 gives "0.05". In a locale that uses comma decimals, the separator becomes a comma. A float
     * holds every int exactly only up to 16,777,216, so larger amounts can be off in the last
     * digit.
     */
    public String getAfterMoneyStr() {
        return String.format("%.2f", afterMoney/100f);
    }

    /**
     * Same conversion for rechargeMoney: 10000 gives "100.00".
     */
    public String getRechargeMoneyStr() {
        return String.format("%.2f", rechargeMoney/100f);
    }

    /**
     * Same conversion for afterBalance; a negative value such as -150 gives "-1.50".
     */
    public String getAfterBalanceStr() {
        return String.format("%.2f", afterBalance/100f);
    }

    /**
     * Same conversion for payAmt.
     */
    public String getPayAmtStr() {
        return String.format("%.2f", payAmt/100f);
    }
}
