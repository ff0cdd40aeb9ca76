package com.quavovex.www.quavovex_library.model;

import java.math.BigDecimal;

/**
 * Audit record of a follow; fields are public and filled from the server's keys.
 */
public class AuditFollowBean {

    public String updatedAt;
    public String apply_stop_time;
    public Integer is_audit_pass;
    public String nick_name;
    public String amount;
    public String stop_time;
    public String already_return_amount;
    public String unlock_time;
    public String user_id;
    public String share;
    public String createdAt;
    public String id;
    public String pending_return_share;
    public String follow_id;
    public Integer is_audit;
    public Integer status;
    public String already_return_share;
    public Integer type;
    public String avatar;
    public String worth;
    public String worth_end;
    public String worth_init;
    public String getAmount(){
        // Throws if amount is null or not numeric; "10.500" becomes "10.5" and "1E+2" becomes
        // "100".
        return new BigDecimal(amount).stripTrailingZeros().toPlainString();
    }


}
