/*
 * List adapter that renders SettingDecor rows from one layout and picks, per row, between a normal
 * item and a separator by the type bits. getView reuses or inflates a row and keeps its ViewHolder
 * in the view tag. It then collapses a hidden row or passes the row to the default or separator
 * binder. Both binders draw through the same line view: a space byte gives a transparent gap
 * scaled by density, and otherwise the line byte gives a gray rule in raw pixels.
 */
package com.telnelor.common.adapter.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelor.common.utils.ViewHelper;
import com.telnelor.tzhero.R;
import com.telnelor.utils.LogUtil;

import java.util.List;

public class SettingsDecorAdapter extends BaseAdapter {

    /**
     * Child views found once per inflated row; any that the layout lacks stay null.
     */
    public class ViewHolder {

        public View rootView;
        protected ImageView iconView;
        protected TextView titleView;
        protected TextView detailView;
        protected View lineView;

        protected View arrowRightView;
        protected View widgetRightView;

        /**
         * Applied to hidden rows on top of their zero height; a later bind of a visible item sets
         * the height and the children it uses again.
         */
        public void hiddenAllView() {
            ViewHelper.setViewVisibility(iconView, View.GONE);
            ViewHelper.setViewVisibility(titleView, View.GONE);
            ViewHelper.setViewVisibility(detailView, View.GONE);
            ViewHelper.setViewVisibility(lineView, View.GONE);
            ViewHelper.setViewVisibility(arrowRightView, View.GONE);
            ViewHelper.setViewVisibility(widgetRightView, View.GONE);
        }
    }

    public static interface AdapterViewListener {

        public void onLoadView(SettingDecor decor, SettingsDecorAdapter.ViewHolder holder);
    }

    protected Context context;
    protected List<SettingDecor> items;
    protected int layoutID;
    protected int itemHeight;
    protected int backgroundResId;

    public SettingsDecorAdapter(Context context, List<SettingDecor> items) {
        this(context, items, R.layout.setting_item_default);
    }

    public SettingsDecorAdapter(Context context, List<SettingDecor> items, int layoutID) {
        super();
        this.context = context;
        this.items = items;
        this.layoutID = layoutID;
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.setting_item_height);
        this.backgroundResId = R.drawable.setting_item_selector;
    }

    @Override
    public boolean isEnabled(int position) {
        // Separators and unclickable labels report disabled, so the list does not treat them as
        // clickable.
        return items.get(position).decorEnable();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SettingDecor item = items.get(position);
        SettingsDecorAdapter.ViewHolder holder = null;
        View resultView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutID, parent, false);
            resultView = convertView;
        } else {
            resultView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh view, or a reused view with no tag, gets a new holder, which is stored in the
        // tag for the next reuse.
        if (holder == null) {
            holder = createViewHolder(resultView);
            resultView.setTag(holder);
        }
        // A hidden item keeps its position but shrinks to 0 px. Both binders set the height again,
        // so reusing this view for a visible item restores it.
        if (!item.visible) {
            ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
            if (params != null) {
                params.height = 0;
                holder.rootView.setLayoutParams(params);
            }
            holder.hiddenAllView();
            return resultView;
        }
        LogUtil.d("getView", "TYPE_SEPERATOR:" + ((item.type & Decor.TYPE_SEPERATOR) == Decor.TYPE_SEPERATOR) + ":" + item.title + ":" + isEnabled(position));
        // Only bit 20 decides this. TYPE_SEPERATOR_TITLE and every factory-made separator carry
        // it, and TYPE_DEFAULT rows do not.
        if ((item.type & Decor.TYPE_SEPERATOR) == Decor.TYPE_SEPERATOR) {
            holder.rootView.setBackgroundResource(R.color.transparent);
            updateDecorSeperator(holder, item);
        } else {
            // A zero resource id keeps whatever background the reused view already has, which may
            // be the transparent one a separator set.
            if (this.backgroundResId != 0) {
                holder.rootView.setBackgroundResource(this.backgroundResId);
            }
            updateDecorDefault(holder, item);
        }
        return resultView;
    }

    protected ViewHolder createViewHolder(View view) {
        SettingsDecorAdapter.ViewHolder holderResult = new SettingsDecorAdapter.ViewHolder();
        // The two-argument form fills a holder that is passed in, so an override can fill its own
        // holder instance with the same lookups.
        createViewHolder(view, holderResult);
        return holderResult;
    }

    protected void createViewHolder(View view, SettingsDecorAdapter.ViewHolder holder) {
        holder.rootView = view;
        // findViewById returns null for an id the layout lacks. The binders use iconView and
        // lineView without a null check, so any layoutID passed in needs R.id.icon and R.id.line.
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.detailView = (TextView) view.findViewById(R.id.detail);
        holder.lineView = view.findViewById(R.id.line);
        holder.arrowRightView = view.findViewById(R.id.arrow_right);
        holder.widgetRightView = view.findViewById(R.id.widget_right);

    }

    private void updateDecorDefault(SettingsDecorAdapter.ViewHolder holder, SettingDecor data) {
        // layout height
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        if (params != null) {
            // Sets the fixed height from setting_item_height, which also undoes a 0 height left by
            // a hidden item.
            params.height = itemHeight;
            holder.rootView.setLayoutParams(params);
        }
        // icon
        ImageView iconView = holder.iconView;
        if (data.icon != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(data.icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // visibility
        ViewHelper.setViewVisibility(holder.widgetRightView, View.VISIBLE);
        ViewHelper.setViewVisibility(holder.arrowRightView, View.VISIBLE);
        // title
        if (updateTextView(holder.titleView, data.title)) {
            if (data.highlight) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.black1a));
            }
        }
        // detail
        updateTextView(holder.detailView, data.detail);
        // line
        updateLine(holder, data);
    }

    /**
     * Shows non-empty text over a transparent background and returns true. Null or empty text
     * hides the view and returns false, and a null view returns false untouched.
     */
    private boolean updateTextView(TextView textView, String text) {
        boolean result = false;
        if (textView == null) {
            return result;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setBackgroundResource(R.color.transparent);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            result = true;
        } else {
            textView.setVisibility(View.GONE);
        }
        return result;
    }

    private void updateDecorSeperator(SettingsDecorAdapter.ViewHolder holder, SettingDecor data) {
        // layout height
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        if (params != null) {
            // Separators wrap their content, so their height follows the title and the gap or line
            // set below.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.rootView.setLayoutParams(params);
        }
        // icon
        holder.iconView.setVisibility(View.GONE);
        // visibility
        ViewHelper.setViewVisibility(holder.widgetRightView, View.GONE);
        // title
        if (Decor.TYPE_SEPERATOR_TITLE == (data.type & Decor.TYPE_SEPERATOR_TITLE)) {
            // A title needs bits 16 and 20 together. The three factories set only bit 20, so their
            // rows hide the title.
            updateTextView(holder.titleView, data.title);
        } else {
            ViewHelper.setViewVisibility(holder.titleView, View.GONE);
        }
        // line, unless a space is shown
        if (!updateSpace(holder, data)) {
            // A space takes over the line view as a transparent gap, so a type with both a space
            // byte and a line byte shows only the gap.
            updateLine(holder, data);
        }
    }

    protected boolean updateSpace(SettingsDecorAdapter.ViewHolder holder, SettingDecor data) {
        // Reads the space byte, e.g. TYPE_SEPERATOR_SPACE_20 gives 24, which at density 2.0
        // becomes a 48 px gap; the int cast drops any fraction.
        final int space = (data.type & Decor.UNIT_SPACE_MASK) >> Decor.DECOR_MASK_BITS_SPACE;
        View view = holder.lineView;
        if (space <= 0) {
            // Zero space hides the view and returns false, so the separator binder draws a line in
            // it instead.
            view.setVisibility(View.GONE);
            return false;
        }
        view.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.color.transparent);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = (int) (space * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(params);
        }
        return true;
    }

    protected void updateLine(SettingsDecorAdapter.ViewHolder holder, SettingDecor data) {
        // The low byte is used as raw pixels without density scaling, e.g. LINE_2 gives a 2 px
        // rule.
        final int lineHeight = data.type & Decor.UNIT_MASK;
        View view = holder.lineView;
        if (lineHeight <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundColor(context.getResources().getColor(R.color.color_split_line_d9d9d9));
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.height = lineHeight;
                view.setLayoutParams(params);
            }
        }
        LogUtil.d("updateLine", "lineHeight:" + lineHeight + ":" + data.title + ":");
    }
}
