/*
 * Sends ad requests and turns the replies into AdResponse objects. A video request is serialized
 * to JSON, flattened to a map and sent as GET query parameters. A display request goes as a JSON
 * POST body. Both replies pass through parse, which keeps only successful, non-empty responses and
 * tags the first ad with its type and refresh settings.
 */
package com.seldeno.sdk.ads.util;

import com.seldeno.sdk.ads.models.AdType;
import com.seldeno.sdk.ads.models.bean.AdEntity;
import com.seldeno.sdk.ads.models.bean.AdResponse;
import com.seldeno.sdk.ads.models.bean.AdsRequest;
import com.seldeno.sdk.ads.models.bean.VideoAdsRequest;
import com.seldeno.sdk.core.constants.MethodName;
import com.seldeno.sdk.core.managers.ReqManager;
import com.seldeno.sdk.core.util.TransFormUtil;

import com.google.gson.Gson;

import java.util.List;

/**
 * desc:  广告请求类
 *
 * <br/>
 */
public class RequestExecutor {

    private AdResponse sendGetRequest(VideoAdsRequest adsRequest) {
        AdResponse response;
        // Fields become query parameters through a JSON round trip to a map, so Gson's serialized
        // names become the parameter names.
        String urlparams = TransFormUtil.getUrlParamsByMap(TransFormUtil.json2map(new Gson().toJson(adsRequest)));
        String urlFormat = "http://app.ads.example/api.m?";
        String url = urlFormat + urlparams;

        // The executor's get takes the HTTP method as an argument; for GET the body is empty.
        String result = ReqManager.getExecutor().get(url, MethodName.GET, "");

        response = parse(result);

        return response;
    }

    private AdResponse sendPostRequest(AdsRequest adsRequest) {
        AdResponse response;

        String mjson = new Gson().toJson(adsRequest);

        // Uses the same get entry point with MethodName.POST and the JSON as the body.
        String result = ReqManager.getExecutor().get("http://sdk.ads.example/sdk", MethodName.POST, mjson);

        response = parse(result);

        return response;
    }

    public AdResponse getRequest(VideoAdsRequest adsRequest) {
        return sendGetRequest(adsRequest);
    }

    public AdResponse postRequest(AdsRequest adsRequest) {
        return sendPostRequest(adsRequest);
    }

    /**
     * Gson returns null for null or empty input, which falls through to null here. Malformed JSON
     * throws JsonSyntaxException to the caller.
     */
    private AdResponse parse(String content) {
        AdResponse response = new Gson().fromJson(content, AdResponse.class);

        // no reply, another code, or no ad in the reply gives null
        if (response != null && "200".equals(response.getReturncode()) && response.getAds() != null && !response.getAds().isEmpty()) {
            List<AdEntity> adList = response.getAds();
            // 按首条广告的admt设置广告类型
            switch (adList.get(0).getAdmt()) {
                case 1:
                    adList.get(0).setRefresh(15);
                    adList.get(0).setSkipPreflight(true);
                    adList.get(0).setAdtype(AdType.VAST);
                    break;
                case 2:
                case 3:
                    adList.get(0).setRefresh(15);
                    adList.get(0).setSkipPreflight(true);
                    adList.get(0).setAdtype(AdType.PARAMTER);
                    break;
                case 4:
                    // Case 4 sets refresh and the HTML type but leaves skipPreflight as parsed.
                    adList.get(0).setRefresh(15);
                    adList.get(0).setAdtype(AdType.HTML);
                    break;
                default:
                    break;
            }
            return response;
        }
        return null;
    }
}
