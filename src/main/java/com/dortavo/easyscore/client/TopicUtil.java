/*
 * Static helpers for a pen-marking client that relate stylus strokes (lists of CaptureInfo points
 * with x, y and time) to answer regions (SmallTopicMessage) on a page, and that reshape those
 * strokes. Bounding boxes from findRectByCaptureInfo feed the region lookups, the same-line and
 * gap tests, and the decimal-point test, which relies on isWrong and on isCrossRect. The shift and
 * compress methods then move points in place in the caller's lists. Other methods read marking
 * status from a StudentScoreInfo score map, where -1 counts as not marked, and queue strokes under
 * rising integer keys. The class keeps no state, but getSmallTopicMessageByTrack sorts the
 * caller's topic list in place, and the index it returns refers to that sorted order.
 */
package com.dortavo.easyscore.client;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortavo.easyscore.client.model.CaptureInfoTemp;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.util.MapUtil;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.google.gson.Gson;
import com.evtatec.atk.core.CaptureInfo;

import eb.pub.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicUtil {
    public static final String KEYSTRING = "strings";
    public static final String KEYTEXTCONTROLS = "textcontrols";
    public static final String KEYCAPTURE = "capture";

    /**
     * 根据当前页码页从所有小题信息中找到当前页的所有小题信息
     *
     * @param pageIndex         当前页码
     * @param smallTopicMessage 所有小题信息
     * @return
     */
    public static List<SmallTopicMessage> getAllSmallTopicInPaperIndex(int pageIndex, List<SmallTopicMessage> smallTopicMessage) {
        // Keeps the input order of the matching topics and leaves the input list unchanged; the
        // result is empty when no topic is on the page.
        List<SmallTopicMessage> smallTopics = new ArrayList<SmallTopicMessage>();
        for (SmallTopicMessage smallTopicMessage2 : smallTopicMessage) {
            if (smallTopicMessage2.getPageIndex() == pageIndex) {
                smallTopics.add(smallTopicMessage2);
            }
        }
        return smallTopics;
    }

    /**
     * 根据该page下的所有小题区域判断该长线条(List<CaptureInfo>)属于哪个小题
     *
     * @param pageIndex         页码
     * @param captureInfos      长线条
     * @param smallTopicMessage 所有小题区域
     * @return 属于的小题
     */
    public static Dict getSmallTopicMessageByTrack(int pageIndex, List<CaptureInfo> captureInfos, List<SmallTopicMessage> smallTopicMessage, StudentScoreInfo studentScoreInfo, String modeType) {
        // Sorts the caller's list in place, by the number before the dot and then by the number
        // after it, with a bare index first: "3", "3.1", "3.9", "3.10", "4". Any part that is not
        // a number throws NumberFormatException here.
        Collections.sort(smallTopicMessage, new Comparator<SmallTopicMessage>() {
            @Override
            public int compare(SmallTopicMessage lhs, SmallTopicMessage rhs) {
                String[] tm1 = lhs.getTopicIndex().split("\\.");
                String[] tm2 = rhs.getTopicIndex().split("\\.");
                double dtm1 = Double.parseDouble(tm1[0]);
                double dtm2 = Double.parseDouble(tm2[0]);
                int ret = 0;
                if (dtm1 == dtm2) {
                    if (tm1.length == 2 && tm2.length == 2) {
                        // The parts are compared as numbers, not as text, so "3.10" (10) sorts
                        // after "3.9" (9).
                        ret = Double.parseDouble(tm1[1]) == Double.parseDouble(tm2[1]) ? 0 : Double.parseDouble(tm1[1]) < Double.parseDouble(tm2[1]) ? -1 : 1;
                    } else if (tm1.length == 2) {
                        ret = 1;
                    } else if (tm2.length == 2) {
                        ret = -1;
                    }
                } else {
                    ret = dtm1 < dtm2 ? -1 : 1;
                }
                return ret;
            }
        });

        // If no point falls in any topic on this page, this Dict is returned as built: index 0 and
        // a null topic, so callers detect "no match" by the null topic.
        Dict dict = new Dict();
        Map<SmallTopicMessage, Float> values = new HashMap<SmallTopicMessage, Float>();
        float value = 0;
        // Keyed by the topic's position in the sorted list, so the key can be passed straight to
        // smallTopicMessage.get.
        Map<Integer, List<CaptureInfo>> capturesByTopic = new HashMap<Integer, List<CaptureInfo>>();
        findRectByCaptureInfo(captureInfos);

        for (int i = 0; i < smallTopicMessage.size(); i++) {
            SmallTopicMessage smallTopicMessage2 = smallTopicMessage.get(i);
            // Topics on other pages are skipped, although their positions in the sorted list still
            // count toward the keys.
            if (smallTopicMessage2.getPageIndex() == pageIndex) {
                Rectangle rect = smallTopicMessage2.getRectF();
                int count = 0;
                List<CaptureInfo> tempCaptureInfoList = new ArrayList<CaptureInfo>();
                for (CaptureInfo captureInfo : captureInfos) {
                    if (rect.contains(captureInfo.getX(), captureInfo.getY())) {
                        count++;
                        tempCaptureInfoList.add(captureInfo);
                    }
                }
                if (count > 0) {
                    capturesByTopic.put(i, tempCaptureInfoList);
                    // The share of the stroke's points inside this region, e.g. 30 of 40 points
                    // gives 0.75. The division only runs when count > 0, so captureInfos is not
                    // empty here.
                    float valueCount = count * 1.0f / captureInfos.size();
                    if (value < valueCount)
                        value = valueCount;
                    values.put(smallTopicMessage2, valueCount);
                }
            }
        }
        // values and capturesByTopic gain entries together, so values.size() is the number of topics the
        // stroke touched.
        if (!values.isEmpty()) {
            if (values.size() > 1) {
                float RectArea = -1;
                int chooseKey = 0;
                // When a stroke touches several topics, the topic whose hit points span the
                // largest bounding box wins. Only a strictly larger area replaces the choice, and
                // RectArea starts below zero, so if every area is zero a touched topic is still
                // returned.
                for (Map.Entry<Integer, List<CaptureInfo>> entry : capturesByTopic.entrySet()) {
                    Rectangle rect = findRectByCaptureInfo(entry.getValue());
                    // The box's area. Hit points spanning x 10..50 and y 20..30 give 40 * 10 =
                    // 400.
                    float tempArea = Math.abs(rect.right - rect.left) * Math.abs(rect.bottom - rect.top);
                    if (RectArea < tempArea) {
                        RectArea = tempArea;
                        chooseKey = entry.getKey();
                    }
                }
                // With equal areas the first entry in HashMap iteration order is kept, so the
                // winner among ties is not tied to topic order.
                dict.setSmallTopicMessage(smallTopicMessage.get(chooseKey));
                dict.setIndex(chooseKey);
            } else {
                // Exactly one entry exists in this branch, so the loop body runs once.
                for (Integer key : capturesByTopic.keySet()) {
                    dict.setSmallTopicMessage(smallTopicMessage.get(key));
                    dict.setIndex(key);
                }
            }

        }
        return dict;
    }

    /**
     * 获取包含最多的分数对应的小题
     *
     * @param map
     * @return
     */
    public static Object getMaxKeys(Map<Float, SmallTopicMessage> map) {
        // Returns the largest Float key itself, not the topic stored under it. A null map gives
        // null; an empty map makes obj.length - 1 equal -1 and throws
        // ArrayIndexOutOfBoundsException.
        if (map == null) {
            return null;
        }
        Set<Float> set = map.keySet();
        Object[] obj = set.toArray();
        Arrays.sort(obj);
        return (Object) obj[obj.length - 1];
    }

    /**
     * 多个小题的识别缓存，当识别内容返回的时，根据key值判断是哪个小题的内容;
     *
     * @param map               key：数字值（随着录入线条而递增）value:对于每个线条的对象
     * @param captureInfoForNow 需要插值的长线条
     */
    public static void waitSendToDistinguish(HashMap<Object, Object> map, List<CaptureInfo> captureInfoForNow) {
        // Keys start at 1; after that each stroke goes in under one more than the value
        // MapUtil.getMaxKey returns, cast to Integer, so every key must be an Integer. A null map
        // falls into the else branch and throws NullPointerException there.
        if (map != null && map.size() > 0) {
            int nextKey = (Integer) MapUtil.getMaxKey(map);
            map.put(nextKey + 1, captureInfoForNow);

        } else {
            map.put(1, captureInfoForNow);
        }
    }

    /**
     * Same keying as waitSendToDistinguish but for CaptureInfoTemp lists; if both are used on one
     * map they share one key sequence.
     */
    public static void waitSendToDistinguishTemp(HashMap<Object, Object> map, List<CaptureInfoTemp> captureInfoForNow) {
        if (map != null && map.size() > 0) {
            int nextKey = (Integer) MapUtil.getMaxKey(map);
            map.put(nextKey + 1, captureInfoForNow);

        } else {
            map.put(1, captureInfoForNow);
        }
    }

    /**
     * 根据拍点对象返回点击的最小矩形
     *
     * @param captureInfos
     * @return
     */
    public static Rectangle findRectByCaptureInfo(List<CaptureInfo> captureInfos) {
        // Builds the smallest box holding every point, with top as the smallest y and bottom as
        // the largest. An empty list leaves left at Float.MAX_VALUE and right at Float.MIN_VALUE.
        float minX = Float.MAX_VALUE, maxX = Float.MIN_VALUE, minY = Float.MAX_VALUE, maxY = Float.MIN_VALUE;
        for (CaptureInfo item : captureInfos) {
            if (minX > item.getX())
                minX = item.getX();
            if (maxX < item.getX())
                maxX = item.getX();
            if (minY > item.getY())
                minY = item.getY();
            if (maxY < item.getY())
                maxY = item.getY();
        }
        Rectangle rec = new Rectangle();
        rec.left = minX;
        rec.right = maxX;
        rec.top = minY;
        rec.bottom = maxY;
        return rec;
    }

    /**
     * 判断两个识别结果对应的框是否在同一个水平
     *
     * @param fristRect
     * @param nextRect
     * @return
     */
    public static boolean isAtHorizontalLineForRect(Rectangle fristRect, Rectangle nextRect) {
        // These are heights (bottom minus top). When the shorter box is more than half as tall as
        // the taller one, the midpoint test below is used; otherwise the overlap and widened-band
        // test runs.
        float fristH = fristRect.bottom - fristRect.top;
        float nextH = nextRect.bottom - nextRect.top;

        float maxH = Math.max(fristH, nextH);
        float minH = Math.min(fristH, nextH);

        // Example: first 100..140 (height 40, mid 120), next 110..145 (height 35 > 20). Next's mid
        // 127.5 lies within 100..140, so the method returns true.
        if (minH > maxH / 2) {
            float fristMinY = fristRect.top;
            float fristMaxY = fristRect.bottom;
            float fristMidY = (fristMaxY + fristMinY) / 2;

            float nextMinY = nextRect.top;
            float nextMaxY = nextRect.bottom;
            float nextMidY = (nextMaxY + nextMinY) / 2;

            if ((nextMidY >= fristMinY && nextMidY <= fristMaxY)) {
                return true;
            }

            if ((fristMidY >= nextMinY && fristMidY <= nextMaxY)) {
                return true;
            }

        } else {
            // isCrossRect ignores boxes that only touch at an edge, so touching boxes still go to
            // the band test.
            if (isCrossRect(fristRect, nextRect)) {
                return true;
            } else {
                float minY;
                float maxY;

                float minMidY;

                // The taller box is widened by a quarter of its height above and below, with the
                // top clamped at 0. Example: taller 100..180 (height 80) widens to 80..200; a
                // shorter box 190..200 has mid 195 inside the band, so the result is true.
                float shiftYRatio = 0.25f;

                if (fristH > nextH) {
                    minY = Math.max(fristRect.top - shiftYRatio * fristH, 0);
                    maxY = fristRect.bottom + shiftYRatio * fristH;
                    minMidY = (nextRect.bottom + nextRect.top) / 2;

                } else {
                    minY = Math.max(nextRect.top - shiftYRatio * nextH, 0);
                    maxY = nextRect.bottom + shiftYRatio * nextH;
                    minMidY = (fristRect.bottom + fristRect.top) / 2;
                }

                if (minMidY >= minY &&
                        minMidY <= maxY) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断在同一个水平线的两个结果是否是小于间隔的
     *
     * @param fristRect
     * @param nextRect
     * @return
     */
    public static boolean isMoreThanHorizontalLineIntervalForSingle(Rectangle fristRect, Rectangle nextRect, List<CaptureInfo> captureInfoForNext) {

        // Only horizontal positions are used here; the caller is expected to have already found
        // that both boxes sit on one line. True means the gap counts as a break between the two
        // characters.
        float fristX = fristRect.left;

        float fristX2 = fristRect.right;

        float fristW = fristX2 - fristX;

        float nextX = nextRect.left;

        float nextX2 = nextRect.right;

        float nextW = nextX2 - nextX;

        float maxW = Math.max(fristW, nextW);

        boolean flag = true;

        float interval = nextRect.left - fristRect.right;//第一个字和第二个字之间的距离


        Log.i("push", "两个字之间的距离：" + interval);
        // A raw gap over 60 returns true at once, with no overlap or decimal-point test.
        if (!(interval > 60)) {
            if (!isCrossRect(fristRect, nextRect)) {
                // The gap is reduced by both widths and scaled by 1.1. Example: gap 40, widths 10
                // and 12 give (40 - 22) * 1.1 = 19.8, which is more than 12, so unless a decimal
                // point is found, 19.8 >= 17 leaves flag true.
                interval = (interval - fristW - nextW) * 1.1f;
                if (interval > maxW) {//不相交，且间隔大于较宽的字符
                    Log.i("push", "不相交且字符大于单个字符");
                    if (isDecimalpoint(captureInfoForNext, fristRect, nextRect, true)) {
                        Log.i("push", "判断是小数点");
                        flag = false;
                    } else if (interval < 17) {//字符之间距离的比例，数字与数字之间的间隔
                        flag = false;
                        Log.i("push", "判断大概的距离");
                    }
                } else {
                    flag = false;
                }
            } else {
                flag = false;
                Log.i("push", "相交");
            }
        }

        return flag;

    }

    /**
     * 判断时间用户点击的对象是否是小数点的缩进或者对整个线条的平移
     *
     * @param rectNext
     * @param rectFrist
     * @return true:有用户需要的小数点，否则当前的线条应该被清除
     */
    public static boolean setCaptureCompressionOrTranslate(List<CaptureInfo> lastCaptureInfo, List<CaptureInfo> currentCaptureInfo, HashMap<Object, Object> mapValue, Rectangle rectFrist, Rectangle rectNext) {

        // nextW and fristW hold the heights (bottom minus top) of the two boxes, not their widths.
        float nextW = rectNext.bottom - rectNext.top;
        float fristW = rectFrist.bottom - rectFrist.top;
        boolean isReserved = false;
        List<CaptureInfo> captureInfoList = new ArrayList<>();
        // Takes this branch when the boxes' overlap rate is at least 0.05, or when the earlier
        // stroke does not read as a decimal point (note the swapped box order in that call).
        // Otherwise the current stroke is only nudged sideways.
        if (getOverLappingAreaRate(rectFrist, rectNext) * 100 >= 5 || !isDecimalpoint(lastCaptureInfo, rectNext, rectFrist, false)) {
            if (isDecimalpoint(currentCaptureInfo, rectFrist, rectNext, false)) {
                isReserved = true;
                // Compression runs only when the point is taller than 15% of the first box. Every
                // value in mapValue must be a List<CaptureInfo>, or the cast below throws
                // ClassCastException.
                if (nextW > fristW * (0.15d)) {
                    Log.i("push", "压缩小数点");
                    for (Map.Entry<Object, Object> entry : mapValue.entrySet()) {
                        captureInfoList.addAll((List<CaptureInfo>) entry.getValue());
                    }
                    Rectangle rectTemp = findRectByCaptureInfo(captureInfoList);
                    // Moves the current stroke to sit just right of the box holding all queued
                    // strokes, aligned to the first box's bottom. This changes currentCaptureInfo
                    // in place.
                    compressionNumberCaptureInfo(rectTemp.right, rectFrist.bottom, currentCaptureInfo, rectNext);
                }
            }
        } else {
            // A gap under 3 moves the stroke 2 to the right and a gap over 8 moves it 2 to the
            // left; a gap from 3 to 8 leaves it unchanged. Example: gap 1 becomes 3.
            if (rectNext.left - rectFrist.right < 3) {
                translateCaptureInfo(2, currentCaptureInfo);
            } else if (rectNext.left - rectFrist.right > 8) {
                translateCaptureInfo(-2, currentCaptureInfo);
            }
        }
        // True only when the current stroke was judged a decimal point. In the sideways-nudge
        // branch this stays false.
        return isReserved;
    }

    /**
     * 判断这些数是否有小数点
     *
     * @param captureInfo
     * @param rectFrist
     * @param rectNext
     * @param all         是否判断相交
     * @return
     */
    public static Boolean isDecimalpoint(List<CaptureInfo> captureInfo, Rectangle rectFrist, Rectangle rectNext, boolean all) {

        float h1 = rectFrist.bottom - rectFrist.top;

        float h2 = rectNext.bottom - rectNext.top;

        // hongdian3 is the y one third of the way down the first box.
        float hongdian3 = (h1) / 3 + rectFrist.top;

        float miniH = Math.min(h1, h2);
        float maxH = Math.max(h1, h2);


        if (all) {
            float hongdian4 = (h2) / 3 + rectNext.top;
            // Both modes require isWrong to accept the stroke and the shorter box to be at most
            // 66% of the taller one's height. Example: first 100..160 (height 60, third at 120)
            // and next 130..150 (height 20 <= 39.6); next's top 130 is below 120, so the result is
            // true.
            if (isWrong(h2, captureInfo) && miniH <= maxH * (0.66f)) {
                if (rectNext.top > hongdian3) {
                    return true;
                }
                if (rectFrist.top > hongdian4) {
                    return true;
                }

                // With all set, a short box on either side (under 15) is enough, and the test also
                // runs in the mirrored direction.
                if (h1 < 15 || h2 < 15) {
                    return true;
                }

            }

        } else {
            // Without all, only the next box is tested: its top below the first box's upper third,
            // or its own height under 15.
            if (isWrong(h2, captureInfo) && miniH <= maxH * (0.66f)) {
                if (rectNext.top > hongdian3) {
                    return true;
                }
                if (h2 < 15) {
                    return true;
                }
            }
        }
        // The Boolean returned is never null; only TRUE or FALSE comes back.
        return false;
    }


    public static Boolean isCrossRect(Rectangle rc1, Rectangle rc2) {
        RectF rect1 = new RectF(rc1.left, rc1.top, rc1.right, rc1.bottom);
        RectF rect2 = new RectF(rc2.left, rc2.top, rc2.right, rc2.bottom);
        // RectF.intersect changes rect1 to the overlap, but rect1 is a fresh copy, so the caller's
        // Rectangle is left unchanged. Edges that only touch do not count as crossing.
        return rect1.intersect(rect2);
    }

    /**
     * 返回重叠率
     *
     * @param aRectangle
     * @param bRectangle
     * @return
     */
    public static float getOverLappingAreaRate(Rectangle aRectangle, Rectangle bRectangle) {
        float overLappingRate = 0;
        float aWidth = aRectangle.right - aRectangle.left;
        float aHeight = aRectangle.bottom - aRectangle.top;

        float bWidth = bRectangle.right - bRectangle.left;
        float bHeight = bRectangle.bottom - bRectangle.top;

        float startX = Math.min(aRectangle.left, bRectangle.left);
        float endX = Math.max(aRectangle.left + aWidth, bRectangle.left + bWidth);

        // The overlap along one axis is both lengths minus the combined span. Example: a 0..10 and
        // b 5..15 give 10 + 10 - 15 = 5.
        float overLappingWidth = aWidth + bWidth - (endX - startX);

        float startY = Math.min(aRectangle.top, bRectangle.top);
        float endY = Math.max(aRectangle.top + aHeight, bRectangle.top + bHeight);

        float overLappingHeight = aHeight + bHeight - (endY - startY);

        if (overLappingWidth <= 0 || overLappingHeight <= 0) {
            //不相交
            return overLappingRate;
        } else {
            float overLappingArea = overLappingWidth * overLappingHeight;

            float areaA = aWidth * aHeight;
            float areaB = bWidth * bHeight;
            float sumArea = areaA + areaB;
            // Overlap divided by union. Continuing the example with both heights 0..10: overlap
            // 50, union 100 + 100 - 50 = 150, rate 0.333. Disjoint or edge-touching boxes return
            // 0.
            overLappingRate = overLappingArea / (sumArea - overLappingArea);
            return overLappingRate;
        }
    }

    /**
     * 清除小数点，频繁的抬笔和落笔，压缩小数点
     *
     * @param minX
     * @param y
     * @param captureInfo
     * @param rectFristTemp
     */
    public static List<CaptureInfo> compressionNumberCaptureInfo(float minX, float y, List<CaptureInfo> captureInfo, Rectangle rectFristTemp) {
        // The caller's list is changed in place, both by removeAll and by the translation, and the
        // same list is returned.
        float minXForFrist = Float.MAX_VALUE, maxXForFrist = Float.MIN_VALUE,
                minYForFrist = Float.MAX_VALUE, maxYForFrist = Float.MIN_VALUE;
        float centerY = (rectFristTemp.bottom + rectFristTemp.top) / 2;
        List<CaptureInfo> captureInfoListTemp = new ArrayList<CaptureInfo>();
        // Only strokes with more than 10 points are split. Points at or below the vertical centre
        // are removed from the caller's list when some point lies above it. The box of the
        // remaining upper points, or else of the whole stroke, then drives the translation.
        if (captureInfo.size() > 10) {
            for (int i = 0; i < captureInfo.size(); i++) {
                CaptureInfo item = captureInfo.get(i);
                if (item.getY() < centerY) {
                    if (minXForFrist > item.getX())
                        minXForFrist = item.getX();
                    if (maxXForFrist < item.getX())
                        maxXForFrist = item.getX();
                    if (minYForFrist > item.getY())
                        minYForFrist = item.getY();
                    if (maxYForFrist < item.getY())
                        maxYForFrist = item.getY();
                } else {
                    captureInfoListTemp.add(item);
                }
            }
            if (minXForFrist != Float.MAX_VALUE) {
                captureInfo.removeAll(captureInfoListTemp);
            }
        }

        Rectangle rec = new Rectangle();
        rec.left = minXForFrist;
        rec.right = maxXForFrist;
        rec.top = minYForFrist;
        rec.bottom = maxYForFrist;
        // For strokes of 10 points or fewer, or when no point lies above the centre, the box of
        // the whole stroke is used.
        if (minXForFrist == Float.MAX_VALUE) {
            rec = findRectByCaptureInfo(captureInfo);
        }

        translateNumberCaptureInfo(minX, y, captureInfo, rec);
        return captureInfo;
    }

    /**
     * 平移该矩形
     *
     * @param minX
     * @param y
     * @param captureInfo
     * @param rectangle
     * @return
     */
    public static List<CaptureInfo> translateNumberCaptureInfo(float minX, float y, List<CaptureInfo> captureInfo, Rectangle rectangle) {

        // Moves every point so that the box's left edge ends up at minX + 5 and its bottom at y -
        // 5. The points are changed in place.
        float minXForFrist = rectangle.left;
        float maxYForFrist = rectangle.bottom;


        float intervalX = minXForFrist - minX;
        float intervalY = maxYForFrist - y;

        for (CaptureInfo item : captureInfo) {
            // Example: left 200 and minX 150 give intervalX 50, so each x moves by 5 - 50 = -45
            // and the left edge lands at 155. In the same way, bottom 300 and y 260 give intervalY
            // 40, so each y moves up by 45 to a bottom of 255.
            item.setX(item.getX() + (5 - intervalX));
            item.setY(item.getY() - (intervalY + 5));
        }

        return captureInfo;
    }

    /**
     * 平移该矩形的扫描线
     */
    public static List<CaptureInfo> translateCaptureInfo(float panPoints, List<CaptureInfo> captureInfo) {

        // Shifts every point horizontally in place; a positive panPoints moves the stroke right.
        for (CaptureInfo item : captureInfo) {
            item.setX(item.getX() + panPoints);
        }

        return captureInfo;
    }

    /**
     * 判断线条是否按时间顺序从左上向右下书写
     *
     * @param captureInfos
     * @param h
     * @return 第一个点的时间早于最后一个点，且Y最小点在Y最大点左侧、X最小点在X最大点上方时返回true
     */
    public static boolean isWrong(float h, List<CaptureInfo> captureInfos) {
        // Returns false when Utils.isEmpty reports the list empty.
        if (!Utils.isEmpty(captureInfos)) {
            PointF minX = new PointF(Float.MAX_VALUE, 0);
            PointF maxX = new PointF(Float.MIN_VALUE, 0);
            PointF minY = new PointF(0, Float.MAX_VALUE);
            PointF maxY = new PointF(0, Float.MIN_VALUE);

            float firstX = 0;
            List<Integer> listAllLeft = new ArrayList<Integer>();
            for (int i = 0; i < captureInfos.size(); i++) {
                CaptureInfo item = captureInfos.get(i);
                if (i == 0) {
                    firstX = item.getX();
                } else {
                    if (item.getX() < firstX) {
                        listAllLeft.add(i);
                    }
                }
                // Strict comparisons keep the first point found at each extreme, so ties go to the
                // earlier point.
                if (minX.x > item.getX())
                    minX.set(item.getX(), item.getY());
                if (maxX.x < item.getX())
                    maxX.set(item.getX(), item.getY());
                if (minY.y > item.getY())
                    minY.set(item.getX(), item.getY());
                if (maxY.y < item.getY())
                    maxY.set(item.getX(), item.getY());
            }

            float temp = (float) listAllLeft.size() / captureInfos.size();

            CaptureInfo first = captureInfos.get(0);
            CaptureInfo last = captureInfos.get(captureInfos.size() - 1);

            // Example: a stroke from (0,0) at t=1 to (10,10) at t=5 passes. A flat horizontal line
            // fails, because its leftmost and rightmost points have equal y.
            if (first.getT() < last.getT() && minY.x < maxY.x && minX.y < maxX.y) {
                return true;
            }
        }

        return false;

    }

    /**
     * Holds a topic together with its position in the list that getSmallTopicMessageByTrack
     * sorted. The no-argument form leaves index 0 and a null topic, which that method returns when
     * nothing matches.
     */
    public static class Dict {
        private int index;
        private SmallTopicMessage smallTopicMessage;

        public Dict() {

        }

        public Dict(int index, SmallTopicMessage smallTopicMessage) {
            this.index = index;
            this.smallTopicMessage = smallTopicMessage;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public SmallTopicMessage getSmallTopicMessage() {
            return smallTopicMessage;
        }

        public void setSmallTopicMessage(SmallTopicMessage smallTopicMessage) {
            this.smallTopicMessage = smallTopicMessage;
        }
    }


    /**
     * 根据线条的中心点找到当前页所在的小题
     *
     * @param pageIndex         当前页码
     * @param smallTopicMessage 所有小题信息
     * @return
     */
    public static SmallTopicMessage getSmallTopicByTrack(int pageIndex, List<CaptureInfo> captureInfos, List<SmallTopicMessage> smallTopicMessage) {

        // Unlike getSmallTopicMessageByTrack, this tests only the centre of the stroke's box and
        // does not sort the list, so the first region in list order that holds the centre wins.
        float minX = Float.MAX_VALUE, maxX = Float.MIN_VALUE, minY = Float.MAX_VALUE, maxY = Float.MIN_VALUE;
        for (CaptureInfo item : captureInfos) {
            if (minX > item.getX())
                minX = item.getX();
            if (maxX < item.getX())
                maxX = item.getX();
            if (minY > item.getY())
                minY = item.getY();
            if (maxY < item.getY())
                maxY = item.getY();
        }
        for (int i = 0; i < smallTopicMessage.size(); i++) {
            SmallTopicMessage message = smallTopicMessage.get(i);
            if (message.getPageIndex() == pageIndex) {
                Rectangle rect = message.getRectF();
                // Example: points spanning x 10..30 and y 40..60 give the centre (20, 50).
                float x = (maxX + minX) / 2;
                float y = (maxY + minY) / 2;
                if (rect.contains(x, y)) {
                    return message;
                }
            }
        }
        // Null when no region on the page holds the centre.
        return null;
    }

    /**
     * 根据线条矩形框的中心点，判断属于哪个小题的答案区域
     *
     * @param pageIndex
     * @param captureInfos
     * @param smallTopicMessage
     * @return
     */
    public static String getTopicIndexByRect(int pageIndex, List<CaptureInfo> captureInfos, List<SmallTopicMessage> smallTopicMessage) {

        // Same centre test as getSmallTopicByTrack, but returns the region's topicIndex, or "-1"
        // when none matches.
        float minX = Float.MAX_VALUE, maxX = Float.MIN_VALUE, minY = Float.MAX_VALUE, maxY = Float.MIN_VALUE;
        for (CaptureInfo item : captureInfos) {
            if (minX > item.getX())
                minX = item.getX();
            if (maxX < item.getX())
                maxX = item.getX();
            if (minY > item.getY())
                minY = item.getY();
            if (maxY < item.getY())
                maxY = item.getY();
        }
        for (int i = 0; i < smallTopicMessage.size(); i++) {
            SmallTopicMessage smallTopicMessage2 = smallTopicMessage.get(i);
            if (smallTopicMessage2.getPageIndex() == pageIndex) {
                Rectangle rect = smallTopicMessage2.getRectF();
                float x = (maxX + minX) / 2;
                float y = (maxY + minY) / 2;
                if (rect.contains(x, y)) {
                    return smallTopicMessage2.getTopicIndex();
                }
            }
        }
        return "-1";
    }

    /**
     * Tests a single point instead of a stroke; the first region in list order wins where regions
     * overlap, and "-1" means no match.
     */
    public static String getTopicIndexByPoint(float x, float y, int pageIndex, List<SmallTopicMessage> smallTopicMessage) {
        for (int i = 0; i < smallTopicMessage.size(); i++) {
            SmallTopicMessage smallTopicMessage2 = smallTopicMessage.get(i);
            if (smallTopicMessage2.getPageIndex() == pageIndex) {
                Rectangle rect = smallTopicMessage2.getRectF();
                if (rect.contains(x, y)) {
                    return smallTopicMessage2.getTopicIndex();
                }
            }
        }
        return "-1";
    }

    public static PointF getCenterPointInTrack(List<CaptureInfo> captureInfos) {
        PointF pf = new PointF();

        float minXForNext = Float.MAX_VALUE, maxXForNext = Float.MIN_VALUE,
                minYForNext = Float.MAX_VALUE, maxYForNext = Float.MIN_VALUE;
        for (CaptureInfo item : captureInfos) {
            if (minXForNext > item.getX())
                minXForNext = item.getX();
            if (maxXForNext < item.getX())
                maxXForNext = item.getX();
            if (minYForNext > item.getY())
                minYForNext = item.getY();
            if (maxYForNext < item.getY())
                maxYForNext = item.getY();
        }
        // The centre of the bounding box, not the average of the points, so a cluster of points on
        // one side does not pull it.
        pf.set((minXForNext + maxXForNext) / 2, (minYForNext + maxYForNext) / 2);
        return pf;
    }

    public static float getMinY(List<CaptureInfo> captureInfos) {
        // Returns the topmost y; an empty list gives Float.MAX_VALUE.
        float minYForNext = Float.MAX_VALUE;
        for (CaptureInfo item : captureInfos) {
            if (minYForNext > item.getY())
                minYForNext = item.getY();
        }
        return minYForNext;
    }

    /**
     * 求两个拍点连线与水平方向的夹角(角度)
     *
     * @param firstCaptureInfo
     * @param lastCaptureInfo
     * @return
     */
    public static float getAngle(CaptureInfo firstCaptureInfo, CaptureInfo lastCaptureInfo) {
        float firstX = firstCaptureInfo.getX();
        float firstY = firstCaptureInfo.getY();

        float lastX = lastCaptureInfo.getX();
        float lastY = lastCaptureInfo.getY();

        // The absolute differences fold every direction into 0..90 degrees. Example: dx 3 and dy 4
        // give c 5 and asin(0.8), about 53.13 degrees. Two equal points give 0/0, so the result is
        // NaN.
        float a = Math.abs(firstX - lastX);
        float b = Math.abs(firstY - lastY);
        float c = (float) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));

        return (float) ((float) Math.asin(b / c) * 180 / Math.PI);
    }

    /**
     * 将cap对象转换为点集合对象
     *
     * @param temp
     * @return
     */
    public static Ydf_PointMessage changeData(List<CaptureInfo> temp) {

        // Copies only x and y, in the same order; the time of each point is dropped.
        Ydf_PointMessage pointMessage = new Ydf_PointMessage();

        List<Ydf_Point> points = new ArrayList<>();

        for (CaptureInfo item : temp) {
            Ydf_Point point = new Ydf_Point(item.getX(), item.getY());
            points.add(point);
        }
        pointMessage.setPoints(points);
        return pointMessage;

    }


    public static void getImage(Context context, final List<Ydf_PointMessage> pointMessages) {
        String url = "http://10.0.6.59:8087/ydf/public/ydf/test/uploadXsDa.jsmeb";

        // The request body is built from fixed identifier strings plus the given point lists,
        // serialised by Gson into a one-element JSONArray.
        Ydf_xsdabj ydf_xsdabj = new Ydf_xsdabj();
        ydf_xsdabj.setBjh("1");
        ydf_xsdabj.setKsh("123");
        ydf_xsdabj.setSth("456");
        ydf_xsdabj.setTesth("23");
        ydf_xsdabj.setPoints(pointMessages);

        JSONArray ja = new JSONArray();

        String data = new Gson().toJson(ydf_xsdabj, Ydf_xsdabj.class);
        JSONObject jsonObject = null;
        try {
            // If parsing fails, the stack trace is printed and the empty array is still posted.
            jsonObject = new JSONObject(data);
            ja.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
                Request.Method.POST,
                url,
                ja,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On success the caller's pointMessages list is cleared, so it cannot be
                        // read after a successful response; on error the list is kept.
                        pointMessages.clear();
                        Log.i("push", "JSON:" + response);
                        Log.i("push", "JSON");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("push", "JSON:" + error.getLocalizedMessage());
                        Log.i("push", "JSON");
                    }
                }
        );

        // The request is sent asynchronously through the shared queue, so this method returns
        // before either callback runs.
        HttpUtils.requestQueueAddRequest(context, myJsonObjectRequest);
    }

    /**
     * 判断是否批完该页
     *
     * @param pageIndex
     * @param studentScoreInfo
     * @param smallTopicMessage
     * @return
     */
    public static boolean isMarkAllInCurrentPageIndex(int pageIndex, StudentScoreInfo studentScoreInfo, List<SmallTopicMessage> smallTopicMessage) {
        // True when the page has at least one topic and none of them has a score of -1. A topic
        // missing from the score map counts as marked, and a null studentScoreInfo or a page with
        // no topics gives false.
        boolean isMarkAll = false;
        if (studentScoreInfo != null) {
            LinkedHashMap<String, Double> scoreInfos = studentScoreInfo.getScoreInfo();
            List<String> listCurrentPageTopicIndex = new ArrayList<String>();
            for (int i = 0; i < smallTopicMessage.size(); i++) {
                if (smallTopicMessage.get(i).getPageIndex() == pageIndex) {
                    listCurrentPageTopicIndex.add(smallTopicMessage.get(i).getTopicIndex());
                }
            }

            for (String topicIndex : listCurrentPageTopicIndex) {
                if (scoreInfos.containsKey(topicIndex)) {
                    // One -1 score stops the loop with false, even after earlier topics set true.
                    if (-1 == scoreInfos.get(topicIndex)) {
                        isMarkAll = false;
                        break;
                    }
                }
                isMarkAll = true;
            }
        }
        return isMarkAll;
    }

    /**
     * 判断是否全都没有批完
     *
     * @param pageIndex
     * @param studentScoreInfo
     * @param smallTopicMessage
     * @return
     */
    public static boolean isNoMarkAllInCurrentPageIndex(int pageIndex, StudentScoreInfo studentScoreInfo, List<SmallTopicMessage> smallTopicMessage) {
        // True only when every topic on the page is in the map with a score of -1. The first topic
        // that is missing or scored ends the loop with false, and a page with no topics also gives
        // false.
        boolean isMarkAll = false;
        if (studentScoreInfo != null) {
            LinkedHashMap<String, Double> scoreInfos = studentScoreInfo.getScoreInfo();
            List<String> listCurrentPageTopicIndex = new ArrayList<String>();
            for (int i = 0; i < smallTopicMessage.size(); i++) {
                if (smallTopicMessage.get(i).getPageIndex() == pageIndex) {
                    listCurrentPageTopicIndex.add(smallTopicMessage.get(i).getTopicIndex());
                }
            }

            for (String topicIndex : listCurrentPageTopicIndex) {
                if (scoreInfos.containsKey(topicIndex) && -1 == scoreInfos.get(topicIndex)) {
                    isMarkAll = true;
                    continue;
                }
                isMarkAll = false;
                break;
            }
        }
        return isMarkAll;
    }

    /**
     * 是否指定批完
     *
     * @param topicIndex
     * @return
     */
    public static boolean isMarkThisTopic(String topicIndex, StudentScoreInfo studentScoreInfo) {
        // A topic missing from the score map gives false here, while isMarkAllInCurrentPageIndex
        // counts such a topic as marked.
        boolean isMark = false;
        if (studentScoreInfo != null) {
            LinkedHashMap<String, Double> scoreInfos = studentScoreInfo.getScoreInfo();
            if (scoreInfos.containsKey(topicIndex)) {
                if (-1 != scoreInfos.get(topicIndex)) {
                    isMark = true;
                }
            }
        }
        return isMark;
    }

    /**
     * 判断是否最后一题
     *
     * @param smallTopicMessageList
     * @param currentSmallTopic
     * @param currentPageIndex
     * @return
     */
    public static boolean isLastTopic(List<SmallTopicMessage> smallTopicMessageList, SmallTopicMessage currentSmallTopic, int currentPageIndex) {
        // Returns false for an empty list, for a list of one topic, or when exactly one topic is
        // on the page. A page with no topics reaches get(-1) and throws IndexOutOfBoundsException.
        if (Utils.isEmpty(smallTopicMessageList)) {
            return false;
        }

        if (smallTopicMessageList.size() == 1) {
            return false;
        }

        List<SmallTopicMessage> tempList = new ArrayList<SmallTopicMessage>();
        for (SmallTopicMessage smallTopicMessage : smallTopicMessageList
                ) {
            if (smallTopicMessage.getPageIndex() == currentPageIndex) {
                tempList.add(smallTopicMessage);
            }
        }

        if (tempList.size() == 1) {
            return false;
        }

        // "Last" means last in the given list's order, such as the order
        // getSmallTopicMessageByTrack sorts into, and the topics are matched by topicIndex.
        if (tempList.get(tempList.size() - 1).getTopicIndex().equals(currentSmallTopic.getTopicIndex())) {
            return true;
        }else{
            return false;
        }

    }

    public static String saveByTwo(Double d) {
        // Keeps exactly two decimals and at least one integer digit: 3.14159 gives "3.14" and 0.5
        // gives "0.50".
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }

    /**
     * Copies by serialising and then deserialising, so the result shares no objects with src. The
     * list and every element must be Serializable, or NotSerializableException, an IOException, is
     * thrown.
     */
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }
}
