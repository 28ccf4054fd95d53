/*
 * Supplies fixed lists of placeholder content for screens, plus two helpers for a local image
 * compression cache folder. Every list getter builds a new ArrayList on each call, so a caller may
 * change its copy without affecting later calls, and nothing is cached or shared between methods.
 * Most entries pair a label with an int that is either a mipmap resource id or a small numeric id,
 * and callers see entries in the order they are added. getCompressionCache makes the cache folder
 * under the app's private files directory, and deleteDir removes a folder and everything inside
 * it.
 */
package com.valvavan.nybtc.constant;

import android.content.Context;

import com.valvavan.nybtc.R;
import com.valvavan.nybtc.util.LogUtils;
import com.valvavan.nybtc.vo.CartSettleBean;
import com.valvavan.nybtc.vo.HomeCateBean;
import com.valvavan.nybtc.vo.HomeCustomedBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataCenter {

    /**
     * Returns nine recharge amounts as strings in display order, starting with "0.01" and ending
     * with "0".
     */
    public static List<String> getRecharge() {
        List<String> mRechargeData = new ArrayList<>();

        //假数据
        mRechargeData.add("0.01");
        mRechargeData.add("200");
        mRechargeData.add("300");
        mRechargeData.add("500");
        mRechargeData.add("1000");
        mRechargeData.add("2000");
        mRechargeData.add("3000");
        mRechargeData.add("5000");
        mRechargeData.add("0");

        return mRechargeData;
    }
    /**
     * 得到图片压缩之后的本地缓存文件夹路径
     */
    public static String getCompressionCache(Context mContext) {
        // The folder sits directly under getFilesDir(), the app-private files directory, and the
        // returned path has no trailing slash, so callers must add "/" before a file name.
        String compressionCachePath = mContext.getFilesDir().getAbsolutePath() + "/" + "compressioncache";
        LogUtils.e("cache", "压缩图片之后的缓存文件夹路径：" + compressionCachePath);
        File file = new File(compressionCachePath);
        // Only existence is tested, so anything already at this path makes the method return the
        // path at once.
        if (file.exists()) {
            //文件夹已存在
            return compressionCachePath;
        } else {
            //文件夹不存在
            boolean mkdir = file.mkdir();
            // mkdir creates only the last path segment; if it fails the method returns an empty
            // string, which callers must check before building file paths from it.
            if (mkdir) {
                //创建成功
                return compressionCachePath;
            } else {
                //创建失败
                return "";
            }
        }
    }

    /**
     * 删除某个文件夹
     * @param dirPath 被删除文件夹的所在绝对路径
     */
    public static void deleteDir(String dirPath) {
        // Returns at once when the path is missing or names a plain file, so it can be called on a
        // folder that was never created.
        File dir = new File(dirPath);
        if (!dir.exists() || !dir.isDirectory())
            return;
        // Children go first because File.delete() fails on a non-empty directory; subfolders are
        // emptied depth first by calling this same method.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDir(file.getPath()); // 递规的方式删除文件夹
        }
        // The results of delete are not checked, so if any child could not be removed this call
        // fails quietly and the folder stays.
        dir.delete();// 删除目录本身
    }

    /**
     * Two freight options in a fixed order: index 0 means the buyer pays the shipping cost, and
     * index 1 means the seller pays.
     */
    public static List<String> getDeliver() {
        List<String> deliver = new ArrayList<>();

        deliver.clear();

        //加假数据
        deliver.add("买家承担运费");
        deliver.add("卖家承担运费");

        return deliver;
    }

    /**
     * Five home category tiles, each a label with a mipmap icon id; the fifth entry is the one for
     * all categories.
     */
    public static List<HomeCateBean> getHomeCateData() {
        List<HomeCateBean> mHomeCateData = new ArrayList<>();
        mHomeCateData.add(new HomeCateBean("农场优品", R.mipmap.index_classify_mail));
        mHomeCateData.add(new HomeCateBean("孕婴专供", R.mipmap.index_classify_yun));
        mHomeCateData.add(new HomeCateBean("定制产品", R.mipmap.index_classify_custom));
        mHomeCateData.add(new HomeCateBean("品牌商家", R.mipmap.index_classify_xuan));
        mHomeCateData.add(new HomeCateBean("全部分类", R.mipmap.index_classify_quan));
        return mHomeCateData;
    }
    /**
     * Five category tiles for the pregnancy and baby section, using icons pregnant_cate1 to
     * pregnant_cate5 in that order.
     */
    public static List<HomeCateBean> getPregnantCateData(){
        List<HomeCateBean> mPregnantCateData = new ArrayList<>();
        mPregnantCateData.add(new HomeCateBean("精选专区", R.mipmap.pregnant_cate1));
        mPregnantCateData.add(new HomeCateBean("当季食材", R.mipmap.pregnant_cate2));
        mPregnantCateData.add(new HomeCateBean("包邮专区", R.mipmap.pregnant_cate3));
        mPregnantCateData.add(new HomeCateBean("领券中心", R.mipmap.pregnant_cate4));
        mPregnantCateData.add(new HomeCateBean("产品分类", R.mipmap.pregnant_cate5));
        return mPregnantCateData;
    }

    /**
     * Two text lines, returned in the order they are shown.
     */
    public static List<String> getHomeFlipper() {
        List<String> mHomeFlipperData = new ArrayList<>();
        mHomeFlipperData.clear();

        //加假数据
        mHomeFlipperData.add("白皙轻松雪肌睡出来，懒癌熬夜睡眠睡眠睡");
        mHomeFlipperData.add("nybtc重磅消息!!!");

        return mHomeFlipperData;
    }

    /**
     * Six banner images with empty labels, so only the mipmap id of each entry carries content.
     */
    public static List<HomeCateBean> getHomeCenterBanner() {
        List<HomeCateBean> mHomeCenterBannerData = new ArrayList<>();
        mHomeCenterBannerData.clear();

        //加假数据
        mHomeCenterBannerData.add(new HomeCateBean("", R.mipmap.index_center_banner_eg1));
        mHomeCenterBannerData.add(new HomeCateBean("", R.mipmap.index_center_banner_eg2));
        mHomeCenterBannerData.add(new HomeCateBean("", R.mipmap.index_center_banner_eg3));
        mHomeCenterBannerData.add(new HomeCateBean("", R.mipmap.index_center_banner_eg4));
        mHomeCenterBannerData.add(new HomeCateBean("", R.mipmap.index_center_banner_eg5));
        mHomeCenterBannerData.add(new HomeCateBean("", R.mipmap.index_center_banner_eg6));

        return mHomeCenterBannerData;
    }

    /**
     * Three groups, each holding four label and image-address pairs; all twelve addresses point to
     * the same remote image.
     */
    public static List<HomeCustomedBean> getHomeCustomedBanner() {
        List<HomeCustomedBean> mHomeCustomedBannerData = new ArrayList<>();
        mHomeCustomedBannerData.clear();

        //加假数据
        mHomeCustomedBannerData.add(new HomeCustomedBean("红富士苹果11", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果12", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果13", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果14", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg"));
        mHomeCustomedBannerData.add(new HomeCustomedBean("红富士苹果21", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果22", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果23", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果24", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg"));
        mHomeCustomedBannerData.add(new HomeCustomedBean("红富士苹果31", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果32", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果33", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg", "红富士苹果34", "http://imgsrc.baidu.com/imgad/pic/item/a71ea8d3fd1f41343d7fcf562e1f95cad1c85e4a.jpg"));

        return mHomeCustomedBannerData;
    }

    /**
     * Same shape as getHomeCustomedBanner: three groups of four label and address pairs, all using
     * one shared image address.
     */
    public static List<HomeCustomedBean> getHomeCustomedBanner2() {
        List<HomeCustomedBean> mHomeCustomedBannerData = new ArrayList<>();
        mHomeCustomedBannerData.clear();

        //加假数据
        mHomeCustomedBannerData.add(new HomeCustomedBean("山西大白菜11", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜12", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜13", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜14", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg"));
        mHomeCustomedBannerData.add(new HomeCustomedBean("山西大白菜21", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜22", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜23", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜24", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg"));
        mHomeCustomedBannerData.add(new HomeCustomedBean("山西大白菜31", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜32", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜33", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg", "山西大白菜34", "http://pic2.16pic.com/00/36/53/16pic_3653713_b.jpg"));

        return mHomeCustomedBannerData;
    }

    /**
     * Uses the HomeCustomedBean constructor that takes mipmap resource ids instead of addresses;
     * two groups of four, all with empty labels.
     */
    public static List<HomeCustomedBean> getHomeCustomedBanner3() {
        List<HomeCustomedBean> mHomeCustomedBannerData = new ArrayList<>();
        mHomeCustomedBannerData.clear();

        //加假数据
        mHomeCustomedBannerData.add(new HomeCustomedBean("", R.mipmap.index_customed_eg1_group1_item1, "", R.mipmap.index_customed_eg1_group1_item2, "", R.mipmap.index_customed_eg1_group1_item3, "", R.mipmap.index_customed_eg1_group1_item4));
        mHomeCustomedBannerData.add(new HomeCustomedBean("", R.mipmap.index_customed_eg1_group2_item1, "", R.mipmap.index_customed_eg1_group2_item2, "", R.mipmap.index_customed_eg1_group2_item3, "", R.mipmap.index_customed_eg1_group2_item1));

        return mHomeCustomedBannerData;
    }

    /**
     * The int beside each address matches an id in getProData: 2 is 北京市 and 4 is 浙江省, the same
     * provinces the address strings begin with.
     */
    public static List<HomeCateBean> getAddrData() {
        List<HomeCateBean> mAddrData = new ArrayList<>();
        mAddrData.add(new HomeCateBean("北京市 大兴区 王府井大街，101号321", 2));
        mAddrData.add(new HomeCateBean("北京市 朝阳区 人民路，132号321", 2));
        mAddrData.add(new HomeCateBean("浙江省 杭州市 下沙区 xx街xx号xx创新园，666", 4));
        return mAddrData;
    }

    /**
     * Five provinces with ids 1 to 5, counting from 1 rather than 0.
     */
    public static List<HomeCateBean> getProData() {
        List<HomeCateBean> mProData = new ArrayList<>();
        mProData.add(new HomeCateBean("上海市", 1));
        mProData.add(new HomeCateBean("北京市", 2));
        mProData.add(new HomeCateBean("江苏省", 3));
        mProData.add(new HomeCateBean("浙江省", 4));
        mProData.add(new HomeCateBean("安徽省", 5));
        return mProData;
    }

    /**
     * Five cities with ids 1 to 5; the method takes no argument, so the same list comes back
     * whichever province was chosen.
     */
    public static List<HomeCateBean> getCityData() {
        List<HomeCateBean> mCityData = new ArrayList<>();
        mCityData.add(new HomeCateBean("南京市", 1));
        mCityData.add(new HomeCateBean("苏州市", 2));
        mCityData.add(new HomeCateBean("无锡市", 3));
        mCityData.add(new HomeCateBean("常州市", 4));
        mCityData.add(new HomeCateBean("镇江市", 5));
        return mCityData;
    }

    /**
     * Five districts with ids 1 to 5; like getCityData, it takes no argument and does not depend
     * on the city chosen.
     */
    public static List<HomeCateBean> getDitrictData() {
        List<HomeCateBean> mDitrictData = new ArrayList<>();
        mDitrictData.add(new HomeCateBean("虎丘区", 1));
        mDitrictData.add(new HomeCateBean("相城区", 2));
        mDitrictData.add(new HomeCateBean("吴中区", 3));
        mDitrictData.add(new HomeCateBean("吴江区", 4));
        mDitrictData.add(new HomeCateBean("工业园区", 5));
        return mDitrictData;
    }

    /**
     * Four refund reasons, each placed in the StoreShippingBean constructor that takes a single
     * string, in the order they are listed.
     */
    public static List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> getOrderRefundData(){
        List<CartSettleBean.DataBean.CartMapListBean.StoreShippingBean> mOrderRefundDataList=new ArrayList<>();
        //假数据
        mOrderRefundDataList.add(new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("商品无货"));
        mOrderRefundDataList.add(new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("发货时间问题"));
        mOrderRefundDataList.add(new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("不想要了"));
        mOrderRefundDataList.add(new CartSettleBean.DataBean.CartMapListBean.StoreShippingBean("商品信息填写错误"));

        return mOrderRefundDataList;
    }
}
