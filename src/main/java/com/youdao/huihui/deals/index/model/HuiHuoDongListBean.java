/*
 * Serializable wrapper for a list of HuiHuoDongBean entries, each pairing a type string with a
 * HuiItemBean. The entry class is a non-static inner class, so every entry instance is tied to an
 * enclosing HuiHuoDongListBean instance.
 */
package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

public class HuiHuoDongListBean implements Serializable {

    private List<HuiHuoDongBean> list;

    public List<HuiHuoDongBean> getList() {
        return list;
    }

    public void setList(List<HuiHuoDongBean> list) {
        this.list = list;
    }

    public class HuiHuoDongBean implements Serializable {
        private String type;

        private HuiItemBean HuiHuodong;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public HuiItemBean getHuiHuodong() {
            return HuiHuodong;
        }

        public void setHuiHuodong(HuiItemBean huiHuodong) {
            // The parameter differs from the field only in letter case, so this plain assignment
            // writes the field.
            HuiHuodong = huiHuodong;
        }
    }
}
