/*
 * Section title bar for home screens. It reads a title, an optional description and arrow
 * visibility from XML attributes in the constructor. The "more" arrow is shown or hidden right
 * away, while the description is applied in onFinishInflate. setTitleAndDes can overwrite both
 * texts later.
 */
package com.valvavan.nybtc.view.homecommontitleview

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.valvavan.nybtc.R

class HomeCommonTitleView (context: Context, attr: AttributeSet):FrameLayout(context,attr){
    var mContext:Context = context
    private var tv_title:TextView?= null
    private var tv_des:TextView?= null
    var mTitle:String = ""
    var mDes:String = ""
    private var mArrowIsVisible:Boolean = true

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_item_home_common_title, this) as ViewGroup
        tv_title = inflate.findViewById(R.id.tv_title)
        tv_des = inflate.findViewById(R.id.tv_des)
        val obtainStyledAttributes = mContext.obtainStyledAttributes(attr, R.styleable.HomeCommonTitleView)
         mTitle = obtainStyledAttributes.getString(R.styleable.HomeCommonTitleView_title) ?: ""
         // the description attribute is optional; an empty value hides tv_des
         mDes = obtainStyledAttributes.getString(R.styleable.HomeCommonTitleView_description) ?: ""
         // The arrow is shown by default when the attribute is absent.
         mArrowIsVisible = obtainStyledAttributes.getBoolean(R.styleable.HomeCommonTitleView_arrow_is_visible, true)

        // The values have already been copied into fields, so the TypedArray can be released here.
        obtainStyledAttributes.recycle()

        tv_title?.text = mTitle

        //更多  带箭头
        if(mArrowIsVisible){
            findViewById<AppCompatTextView>(R.id.tvFarmMore)?.let { it.visibility=View.VISIBLE }
        }else{
            // INVISIBLE keeps the arrow's space in the layout, so nearby views do not shift when
            // it is hidden.
            findViewById<AppCompatTextView>(R.id.tvFarmMore)?.let { it.visibility=View.INVISIBLE }
        }
    }



    override fun onFinishInflate() {
        super.onFinishInflate()

        // An empty description removes tv_des from the layout with GONE instead of leaving an
        // empty line.
        if(TextUtils.isEmpty(mDes)){
            tv_des?.let { it.visibility=View.GONE}
        }else{
            tv_des?.text = mDes
        }
    }


    /**
     * This only sets text and never changes visibility. If tv_des was made GONE because the XML
     * had no description, text set here stays hidden.
     */
    fun setTitleAndDes(title:String,des:String){
        tv_title?.text = title
        tv_des?.text = des
    }
}
