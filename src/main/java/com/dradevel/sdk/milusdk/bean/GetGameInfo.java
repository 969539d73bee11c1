/*
 * Filled by Gson from the game response; keys the JSON lacks leave fields null, so both lists may
 * be null rather than empty.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * The game's tips, its activity carousel and its server list.
 */
public class GetGameInfo {
    private String tips;
    private String title;
    private String content;
    /**
     * One carousel entry per element, each with an image address, a title and an id.
     */
    private List<ActivityListBean> activityList;
    private List<ListBean> list;

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ActivityListBean {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    public static class ListBean {
        /**
         * The only field a server entry carries, and the one OpenServicesAdapter shows.
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
