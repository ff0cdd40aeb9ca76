package com.quavovex.module.fund.withdraw;

/**
 * Values shown on the withdraw confirmation step; amounts are kept as the strings received.
 */
public class WithdrawConfirmBean {

    public String pay_account;
    public String amount;     //转出数量
    public String token;      //转出币种
    public String input;      // 到账

    public String net;        // 到账后提币
    public String reachTime;
    /**
     * The only numeric field, unlike the string amounts.
     */
    public double fee;

    public String address;
    public String memo;
    public String remark;

}
