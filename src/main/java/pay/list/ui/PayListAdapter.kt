/*
 * Binds a list of payment options from items into one row layout, choosing the icon, texts and tap
 * handlers by pay_way. Codes 1, 5 and 22 show promotion texts; codes 2, 6 and 24, and code 12,
 * show sub_title, each with its own icon. A row with folding 1 starts with its content group
 * hidden and a more button that reveals it. Tapping a row's icon forwards its position and pay_way
 * to clickListener. The layout, view ids and drawables are all looked up by name through
 * ProxyUtils.
 */
package pay.list.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.util.ProxyUtils
import com.galravex.pay.bean.PayListBean

class PayListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * A null or empty list gives a count of zero, and binding then returns early. The adapter
     * never calls notify itself when this list is replaced.
     */
    var items: ArrayList<PayListBean>? = null
    /**
     * Receives (position, pay_way) from an icon tap; while it is null, taps do nothing.
     */
    var clickListener: PayWayClickListener? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This guard mirrors getItemCount; with a non-empty list, position is assumed to lie
        // within items.
        if (items.isNullOrEmpty()) return
        //确定是个什么支付方式
        val payItem = items!![position]
        // Codes not listed here, e.g. 3, match no branch and bind nothing, so the row keeps layout
        // defaults or whatever a recycled holder last showed.
        when (payItem.pay_way) {
            1, 5, 22 -> {
                if (holder is PayItemViewHolder) {
                    with(holder) {
                        // folding 1 collapses the row: the content is hidden with INVISIBLE, so it
                        // still takes space, and the more button is shown. Any other value, e.g.
                        // 0, shows the content and removes the button. Both branches set both
                        // views, which resets state left on a recycled holder.
                        if (payItem.folding == 1) {
                            //关闭展开状态
                            contentGroup.visibility = View.INVISIBLE
                            //展开按钮
                            moreView.visibility = View.VISIBLE
                        }else{
                            contentGroup.visibility = View.VISIBLE
                            moreView.visibility = View.GONE
                        }
                        // The drawable id is resolved from its resource name on every bind.
                        iconView.setImageResource(ProxyUtils.getDrawable(context,"xqhy_icon_ali"))
                        nameView.text = payItem.main_title
                        // An empty string hides its view with GONE, so it takes no space; the text
                        // is still assigned below.
                        if (payItem.promotion_title.isEmpty()){
                            titleView.visibility = View.GONE
                        } else {
                            titleView.visibility = View.VISIBLE
                        }
                        if (payItem.promotion_channel.isEmpty()){
                            channelView.visibility = View.GONE
                        } else {
                            channelView.visibility = View.VISIBLE
                        }
                        channelView.text = payItem.promotion_channel
                        titleView.text = payItem.promotion_title
                        // Listeners are replaced on each bind, so the captured position and
                        // payItem belong to the row now shown.
                        moreView.setOnClickListener {
                            expandAliItem(this,it)
                        }
                        iconView.setOnClickListener{
                            notifyAliClick(position,payItem,it)
                        }
                    }
                }
            }
            // Promotion fields are ignored here: channelView is always hidden and titleView shows
            // sub_title.
            2, 6, 24 -> {
                if (holder is PayItemViewHolder) {
                    with(holder) {
                        if (payItem.folding == 1) {
                            //关闭展开状态
                            contentGroup.visibility = View.INVISIBLE
                            //展开按钮
                            moreView.visibility = View.VISIBLE
                        }else{
                            contentGroup.visibility = View.VISIBLE
                            moreView.visibility = View.GONE
                        }
                        iconView.setImageResource(ProxyUtils.getDrawable(context,"xqhy_icon_wxchat"))
                        nameView.text = payItem.main_title
                        channelView.visibility = View.GONE
                        if (payItem.sub_title.isEmpty()){
                            titleView.visibility = View.GONE
                        } else {
                            titleView.visibility = View.VISIBLE
                        }
                        titleView.text = payItem.sub_title
                        moreView.setOnClickListener {
                            expandWechatItem(this,it)
                        }
                        iconView.setOnClickListener{
                            notifyWechatClick(position,payItem,it)
                        }
                    }
                }
            }
            // Same layout rules as the 2/6/24 branch, but with the hb_logo icon and the hb
            // handlers.
            12 -> {
                if (holder is PayItemViewHolder) {
                    with(holder) {
                        if (payItem.folding == 1) {
                            //关闭展开状态
                            contentGroup.visibility = View.INVISIBLE
                            //展开按钮
                            moreView.visibility = View.VISIBLE
                        }else{
                            contentGroup.visibility = View.VISIBLE
                            moreView.visibility = View.GONE
                        }
                        iconView.setImageResource(ProxyUtils.getDrawable(context,"hb_logo"))
                        nameView.text = payItem.main_title
                        channelView.visibility = View.GONE
                        if (payItem.sub_title.isEmpty()){
                            titleView.visibility = View.GONE
                        } else {
                            titleView.visibility = View.VISIBLE
                        }
                        titleView.text = payItem.sub_title
                        moreView.setOnClickListener {
                            expandHbItem(this,it)
                        }
                        iconView.setOnClickListener{
                            notifyHbClick(position,payItem,it)
                        }

                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One layout serves every pay_way, so viewType is ignored and each holder is a
        // PayItemViewHolder, which makes the holder checks in binding always pass.
        val itemView =
            LayoutInflater.from(context)
                .inflate(ProxyUtils.getLayout(context,"game_sdk_pay_list_item"), parent, false)
        return PayItemViewHolder(itemView)
    }


    /**
     * 点击支付宝条目时的更多回调
     */
    private fun expandAliItem(holder: RecyclerView.ViewHolder, view: View) {
        //显示子选项
        with(holder as PayItemViewHolder) {
            // Only the views change; the bean's folding stays 1, so rebinding this row, e.g. after
            // scrolling, collapses it again.
            contentGroup.visibility = View.VISIBLE
            moreView.visibility = View.GONE
        }
    }

    /**
     * 点击支付宝条目时的回调
     */
    private fun notifyAliClick(position: Int,data:PayListBean, view: View) {
        // Only position and pay_way reach the listener; the bean and the view are not passed on.
        clickListener?.onClick(position,data.pay_way)
    }

    /**
     * 点击微信条目时的回调
     */
    private fun notifyWechatClick(position: Int,data:PayListBean, view: View) {
        // Every click handler forwards the same pair, so the listener tells the options apart by
        // pay_way alone.
        clickListener?.onClick(position,data.pay_way)
    }

    /**
     * 点击微信条目时的更多回调
     */
    private fun expandWechatItem(holder: RecyclerView.ViewHolder, view: View) {
        //显示子选项
        with(holder as PayItemViewHolder) {
            contentGroup.visibility = View.VISIBLE
            moreView.visibility = View.GONE
        }
    }
    /**
     * 点击 hb 条目时的回调
     */
    private fun notifyHbClick(position: Int,data:PayListBean, view: View) {
        clickListener?.onClick(position,data.pay_way)
    }

    /**
     * 点击 hb 条目时的更多回调
     */
    private fun expandHbItem(holder: RecyclerView.ViewHolder, view: View) {
        //显示子选项
        with(holder as PayItemViewHolder) {
            // This is the same expand step as for the other options and has the same rebind
            // behaviour.
            contentGroup.visibility = View.VISIBLE
            moreView.visibility = View.GONE
        }
    }


    /**
     * 需要将部分支付方式的子view 全部找出
     */
    inner class PayItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder looks its views up once, using the outer adapter's context to turn id names
         * into ids. A name missing from the layout makes findViewById return null, and assigning
         * that to a non-null property throws when the holder is built.
         */
        val iconView: ImageView = itemView.findViewById(ProxyUtils.getControl(context,"img_pay_icon"))
        val nameView: TextView = itemView.findViewById(ProxyUtils.getControl(context,"tv_pay_name"))
        val titleView: TextView = itemView.findViewById(ProxyUtils.getControl(context,"tv_pay_title"))
        val channelView: TextView = itemView.findViewById(ProxyUtils.getControl(context,"tv_pay_channel"))
        val moreView: TextView = itemView.findViewById(ProxyUtils.getControl(context,"tv_pay_more"))
        //展开层的viewgroup
        val contentGroup: Group = itemView.findViewById(ProxyUtils.getControl(context,"game_group"))

    }


    /**
     * Implemented by the adapter's owner to learn which payment option was tapped.
     */
    interface PayWayClickListener {
        fun onClick(position:Int,payWay: Int)
    }
}
