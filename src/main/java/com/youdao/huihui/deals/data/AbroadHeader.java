/*
 * Holds the top and bottom banner lists for the abroad header, plus a debug toString built from
 * their titles.
 */
package com.youdao.huihui.deals.data;

import java.util.List;

import unnamed.BannerLink;

public class AbroadHeader {

    List<BannerLink> topBanners;
    List<BannerLink> bottomBanners;
    public AbroadHeader(List<BannerLink> topBanners, List<BannerLink> bottomBanners){
        this.topBanners = topBanners;
        this.bottomBanners = bottomBanners;
    }

    public List<BannerLink> getTopBanners(){
        return topBanners;
    }
    public List<BannerLink> getBottomBanners(){
        return bottomBanners;
    }

    /**
     * Falls back to Object.toString if either list is null. Otherwise it joins the titles with no
     * separators: top [A, B] and bottom [C] give "top:ABbottomC".
     */
    @Override
    public String toString() {
        if(topBanners == null || bottomBanners == null){
            return super.toString();
        }
        String result = "top:";
        for (BannerLink banner : topBanners){
            result += banner.title;
        }
        result += "bottom";

        for (BannerLink banner : bottomBanners){
            result += banner.title;
        }

        return result;
    }
}
