/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch (AMap search SDK: under Robolectric its
 * searches fail and it would reach the vendor's hosts). A keyword search over a small list of
 * places of its own: the places whose title or address contains the keyword (all of them for an
 * empty keyword), those in the query's city first, reported on the main looper with code 1000.
 * The query's type (a POI category) is not used.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final int SUCCESS = 1000;

    /** Title, address, city, latitude, longitude. */
    private static final String[][] PLACES = {
            {"天安门广场", "北京市东城区东长安街", "北京市", "39.903740", "116.397827"},
            {"故宫博物院", "北京市东城区景山前街4号", "北京市", "39.916345", "116.397155"},
            {"北京西站", "北京市丰台区莲花池东路118号", "北京市", "39.894910", "116.321940"},
            {"北京大学", "北京市海淀区颐和园路5号", "北京市", "39.992810", "116.310530"},
            {"东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", "31.239703", "121.499718"},
            {"上海虹桥火车站", "上海市闵行区申贵路1500号", "上海市", "31.194062", "121.320920"},
            {"外滩", "上海市黄浦区中山东一路", "上海市", "31.240170", "121.490570"},
            {"广州塔", "广州市海珠区阅江西路222号", "广州市", "23.106414", "113.324553"},
            {"深圳北站", "深圳市龙华区致远中路28号", "深圳市", "22.609725", "114.029113"},
            {"西湖风景名胜区", "杭州市西湖区龙井路1号", "杭州市", "30.242489", "120.148881"},
            {"成都东站", "成都市成华区邛崃山路333号", "成都市", "30.629360", "104.141830"},
            {"武汉大学", "武汉市武昌区八一路299号", "武汉市", "30.539180", "114.365460"},
            {"南京南站", "南京市雨花台区玉兰路98号", "南京市", "31.968789", "118.797837"},
            {"西安钟楼", "西安市碑林区东大街与北大街交汇处", "西安市", "34.261012", "108.947030"},
    };

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search: a keyword, a POI category and a city ("" for anywhere). */
    public static class Query {
        private final String keyWord;
        private final String type;
        private final String city;

        public Query(String keyWord, String type, String city) {
            this.keyWord = keyWord;
            this.type = type;
            this.city = city;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(search()), SUCCESS);
                }
            }
        });
    }

    private List<PoiItem> search() {
        String keyWord = query == null || query.keyWord == null ? "" : query.keyWord.trim();
        String city = query == null || query.city == null ? "" : query.city.trim();
        List<PoiItem> inCity = new ArrayList<>();
        List<PoiItem> elsewhere = new ArrayList<>();
        for (int i = 0; i < PLACES.length; i++) {
            String[] place = PLACES[i];
            if (!place[0].contains(keyWord) && !place[1].contains(keyWord)) {
                continue;
            }
            PoiItem item = new PoiItem(String.valueOf(i + 1),
                    new LatLonPoint(Double.parseDouble(place[3]), Double.parseDouble(place[4])), place[0], place[1]);
            boolean sameCity = !city.isEmpty() && (place[2].startsWith(city) || city.startsWith(place[2]));
            (sameCity ? inCity : elsewhere).add(item);
        }
        inCity.addAll(elsewhere);
        return inCity;
    }
}
