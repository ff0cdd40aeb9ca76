package com.quavovex.module.trade.follow.bean;

import com.quavovex.www.quavovex_library.model.BaseModelBean;
import com.quavovex.www.quavovex_library.model.FollowRolesBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Paged trader list; roles comes with the page.
 */
public class MasterListBean extends BaseModelBean {

    public List<ResultBeanX> result;

    public static class ResultBeanX {

        public ResultBean result;

        public static class ResultBean {

            public int count;
            public int page;
            public FollowRolesBean roles;
            public List<MasterInfo> rows;

            public static class MasterInfo {
                public String master_id;
                public String avatar;
                public String nickname;

                public int type;
                /**
                 * The JSON key profile_desc maps onto desc.
                 */
                @SerializedName("profile_desc")
                public String desc;
                public String share_rate;
                public String net_value_rate;
                public String net_value;
                public String win_rate;
                public String win_count;

                public String deal_count;
                public String first_deal_at;
                public String max_draw_down_rate;
                public String createdAt;

                /**
                 * Builds a new Gson each call; private fields are filled by reflection, so toJson
                 * and fromJson round-trip.
                 */
                public static MasterInfo fromJson(String json) {
                    Gson gson = new Gson();
                    return gson.fromJson(json, MasterInfo.class);
                }

                /**
                 * Private with accessors, but Gson still reads and writes it directly.
                 */
                private String contract_profit;//合约收益
                private String contract_asset;//合约总资产

                public String getContract_asset() {
                    return contract_asset;
                }

                public String getContract_profit() {
                    return contract_profit;
                }

                public boolean isIs_my_master() {
                    return is_my_master;
                }

                /**
                 * Defaults to false when the JSON leaves it out.
                 */
                private boolean is_my_master;//是否是我的交易员

                public void setContract_asset(String contract_asset) {
                    this.contract_asset = contract_asset;
                }

                public void setContract_profit(String contract_profit) {
                    this.contract_profit = contract_profit;
                }

                public void setIs_my_master(boolean is_my_master) {
                    this.is_my_master = is_my_master;
                }

                /**
                 * The output includes private fields, and desc is written under the key
                 * profile_desc.
                 */
                public String toJson() {
                    Gson gson = new Gson();
                    return gson.toJson(this);
                }
            }
        }
    }
}
