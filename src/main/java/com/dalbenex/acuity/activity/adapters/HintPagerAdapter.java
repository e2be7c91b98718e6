/*
 * Supplies the pages of a swipeable hint sequence for one app item: the constructor reads every
 * hint's text and icon up front from item-specific resources, and each page is then built in code
 * from those arrays. The hint count resource fixes the page count, and instantiateItem returns the
 * page layout itself as the pager key, which isViewFromObject and destroyItem rely on.
 */
package com.dalbenex.acuity.activity.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.acuity.R;
import com.dalbenex.acuity.apiservice.AppItem;
import com.dalbenex.acuity.util.FontManager;
import com.dalbenex.acuity.util.ResourceProvider;

public class HintPagerAdapter extends PagerAdapter {
    private Context context;
    private final AppItem item;
    private final String[] hintTexts;
    private final Drawable[] hintIcons;
    private final int hintCount;
    private final Typeface boldTypeface;
    private final Typeface typeface;

    public HintPagerAdapter(Context context, AppItem item) {
        this.context = context;
        this.item = item;

        ResourceProvider resourceProvider = ResourceProvider.getInstance();
        FontManager fontManager = FontManager.getInstance();
        boldTypeface = fontManager.getBoldTypeface();
        typeface = fontManager.getRegularTypeface();

        // The count drives the resource keys: with a count of 3 the texts are read from hint_0,
        // hint_1 and hint_2 and the icons from hint_0_icon to hint_2_icon, so each of those must
        // exist for the item.
        hintCount = resourceProvider.getInteger(item, "hints");
        hintTexts = new String[hintCount];
        hintIcons = new Drawable[hintCount];
        for(int i = 0; i < hintCount; i++) {
            String resPrefix = "hint_" + i;
            hintTexts[i] = resourceProvider.getString(item, resPrefix);
            String icon = resourceProvider.getString(item, resPrefix + "_icon");
            // An icon name ending in _draw is loaded as a drawable resource, any other name as a
            // raw resource.
            hintIcons[i] = (icon.endsWith("_draw")) ? resourceProvider.getDrawable(icon) :
                    resourceProvider.getRawDrawable(icon);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return hintCount;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int hintTextMarginTop = context.getResources().getDimensionPixelSize(R.dimen.hint_text_margin_top);
        context.getResources().getDimensionPixelSize(R.dimen.hint_page_text_margin);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(Color.WHITE);
        // The icon is a fixed square of this size pinned to the top of the page, while the text
        // wraps its content and sits at the bottom.
        int size = context.getResources().getDimensionPixelSize(R.dimen.size);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView hintImage = new ImageView(context);
        hintImage.setLayoutParams(params);
        hintImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        hintImage.setImageDrawable(hintIcons[position]);
        // Side margins are 100 raw pixels, not scaled by density; the bottom margin comes from the
        // dimension resource.
        textParams.setMargins(100, 0, 100, hintTextMarginTop);
        TextView hintText = new TextView(context);
        hintText.setTextColor(ContextCompat.getColor(context, R.color.darkblue));
        // The hint string is parsed as HTML, so markup in the resource styles the text.
        hintText.setText(Html.fromHtml(hintTexts[position]));
        // setTextSize takes scaled pixels, so the pixel dimension is divided by density: 48 px at
        // density 2.0 becomes a size of 24.
        hintText.setTextSize(context.getResources().getDimension(R.dimen.result_text_size) /
                context.getResources().getDisplayMetrics().density);
        hintText.setTypeface(typeface);
        hintText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hintText.setLayoutParams(textParams);
        hintText.bringToFront();
        relativeLayout.addView(hintText);
        relativeLayout.addView(hintImage);

        // The page is added to the pager container and the same view is returned as the page's
        // key.
        container.addView(relativeLayout, 0);
        return relativeLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
