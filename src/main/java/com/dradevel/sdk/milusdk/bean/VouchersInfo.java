/*
 * One page of vouchers with its pagination, as Gson fills it. Each voucher keeps the server's
 * snake_case keys, and callers parse numeric text themselves.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

public class VouchersInfo {
    private List<ListBean> list;
    private PaginationInfo pagination;

    public List<ListBean> getList() {
        return list;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    /**
     * One voucher; every field is a string as the server sends it, times in seconds with "0" for
     * unset.
     */
    public static class ListBean {
        private String id;
        /**
         * Parsing it as a number, as StringUtil.getSingleDouble1 does, throws when it is null or
         * not numeric.
         */
        private String amount;
        private String name;
        /**
         * Seconds as text; after parsing, multiply by 1000 for milliseconds, so "90" becomes 90000
         * ms.
         */
        private String start_time;
        /**
         * Parse it before comparing it with start_time; as strings, "900" sorts after "1000".
         */
        private String end_time;
        private String voucher_type;
        private String vip_level_desc;
        private String use_type;
        private String meet_amount;
        private String game_id;
        private String game_name;
        private String game_type;
        /**
         * A flag carried as text; this bean does no conversion, so compare it as a string.
         */
        private String is_received;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getVoucher_type() {
            return voucher_type;
        }

        public String getVip_level_desc() {
            return vip_level_desc;
        }

        public String getUse_type() {
            return use_type;
        }

        public String getMeet_amount() {
            return meet_amount;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getIs_received() {
            return is_received;
        }
    }
}
