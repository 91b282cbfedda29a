/*
 * Renders one movie sign-up offer per row: cinema, film and dimension, price, apply deadline,
 * validity period, optional length and remark, and an ImageFlow carousel built from the offer's
 * attachments. The sign-up button is enabled and themed only when an apply end date exists and
 * later than this moment minus one day. Taps go to the stored listener, which is cast to
 * MovieSignUpFragment. Tapping a carousel picture opens ImageZoomViewActivity with every
 * attachment URL and the tapped position.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.fragment.MovieSignUpFragment;
import com.valnovo.fujinfamily.bean.Affix;
import com.valnovo.fujinfamily.bean.MovieInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.ImageFlow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

public class MovieSignUpAdapter extends BaseQuickAdapter<MovieInfo> {

    /**
     * The interface has no methods. The click handler casts the stored listener to
     * MovieSignUpFragment to reach signUpMovie, so any other implementation fails with
     * ClassCastException on tap.
     */
    public interface SignUpClickListener {
    }

    public void setListener(SignUpClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called. While it is null, taps on the sign-up button do
     * nothing.
     */
    private SignUpClickListener listener;

    public MovieSignUpAdapter(List<MovieInfo> data) {
        super(R.layout.item_movie_sign_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MovieInfo item) {

        String cinemaName = item.getCinemaName();
        String filmName = item.getFilmName();
        Float moviePrice = item.getMoviePrice();
        String dimensionName = item.getDimensionName();
        String movieLength = item.getMovieLength();
        String remark = item.getRemark();
        Date applyEndDate = item.getApplyEndDate();

        Date movieStartDate = item.getMovieStartDate();
        Date movieEndDate = item.getMovieEndDate();

        // Year-month-day pattern, used for both the deadline and the validity period text.
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        ImageFlow mImageFlow = helper.getView(R.id.topAdvView);
        mImageFlow.isShowTitleBar(false);
        List<Affix> topAdv = item.getAffix();
        // toImageFlowItems iterates the attachment list, so a null list throws here. The bind then
        // shows a toast through MainActivity.instance instead of failing.
        try {
            mImageFlow.setImages(toImageFlowItems(topAdv));
        } catch (Exception ex) {
            Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }

        // The length row appears only for non-empty text, with the minutes unit appended.
        // Otherwise the whole row is hidden, so recycled rows don't keep an old value.
        if (movieLength != null && !"".equals(movieLength)) {
            helper.setVisible(R.id.lengthlinear, true);
            helper.setText(R.id.length, movieLength + "分鐘");
        } else {
            helper.setVisible(R.id.lengthlinear, false);
        }

        if (remark != null && !"".equals(remark)) {
            helper.setVisible(R.id.remarklinear, true);
            helper.setText(R.id.remark, "備註：" + remark);
        } else {
            helper.setVisible(R.id.remarklinear, false);
        }

        // With no dimension, the film name is shown alone. Otherwise CommonUtil.concat receives
        // the film name, brackets and dimension. A null cinema name becomes empty text.
        helper.setText(R.id.cinemaname, cinemaName == null ? "" : cinemaName)
                .setText(R.id.filmname, dimensionName == null ? filmName : CommonUtil.concat(filmName, "[", dimensionName, "]"))
                .setText(R.id.moviePrice, com.bumptech.glide.load.AppUtil.format(moviePrice, 2) + "元")
                .setText(R.id.applyEndDate, applyEndDate==null?"":d.format(applyEndDate))
                .setText(R.id.youxiaoqi, d.format(movieStartDate) + "至" + d.format(movieEndDate));
        TextView textView = (TextView) helper.getView(R.id.now_sign_up);
        if (item.getApplyEndDate() != null) {

            // sign-up stays open while yesterday is still before the apply end date
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            calendar.setTime(new Date());
            // Because the time of day counts, an end date stored at midnight starting day D keeps
            // the button enabled until midnight ending day D. Now minus one day stays before D
            // 00:00 until then.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            Date ydayDate = calendar.getTime();
            if (ydayDate.before(item.getApplyEndDate())) {
                textView.setTextColor(mContext.getResources().getColor(R.color.normal_theme));
                textView.setEnabled(true);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.grey_8));
                textView.setEnabled(false);
            }
        } else {
            // Offers with no apply deadline can never be signed up from this row.
            textView.setTextColor(mContext.getResources().getColor(R.color.grey_8));
            textView.setEnabled(false);
        }

        // The item is captured final, so each row's button signs up for the movie bound to that
        // row at this bind.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MovieSignUpAdapter.this.listener != null) {
                    ((MovieSignUpFragment) MovieSignUpAdapter.this.listener).signUpMovie(item);
                }
            }
        });

        mImageFlow.setOnItemClickListeners(new ImageFlow.OnItemClickCallback() {
            @Override
            public void click(Context contex, final int i, ImageFlow.ImageFlowItem flowItem) {
                // new Handler() uses the calling thread's Looper, so opening the zoom screen is
                // deferred to a later message on that thread.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no attachments nothing opens.
                        if (item.getAffix().size() > 0) {
                            // Each URL is built as image base + "resources/download/" + filePath +
                            // "/" + fileName, the same shape toImageFlowItems uses. Carousel
                            // position i therefore matches urls[i].
                            String downloadUrl = Urls.base.getImageValue() + "resources/download/";
                            String[] urls = new String[item.getAffix().size()];
                            for(int idx = 0; idx < item.getAffix().size(); idx++) {
                                urls[idx] = CommonUtil.newBuilder(downloadUrl).append(item.getAffix().get(idx).getFilePath()).append("/").append(item.getAffix().get(idx).getFileName()).toString();
                            }

                            Intent intent = new Intent(mContext, ImageZoomViewActivity.class);
                            intent.putExtra("ImageZoomViewFragment.IMG_URLS", urls);
                            // i is the tapped carousel position, so the zoom screen can open on
                            // that picture.
                            intent.putExtra("ImageZoomViewFragment.PAGE_IDX", i);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
    }

    /**
     * Produces exactly one carousel item per attachment, in list order. A null entry becomes a
     * placeholder drawable instead of being skipped, which keeps positions aligned with the
     * attachment list. Example: filePath "a/b" and fileName "c.jpg" give the URI image base +
     * "resources/download/a/b/c.jpg", the title "c.jpg" and the path "a/b/c.jpg".
     */
    public List<ImageFlow.ImageFlowItem> toImageFlowItems(List<Affix> affixList) {
        List<ImageFlow.ImageFlowItem> list = new ArrayList<>();
        for (Affix affix : affixList) {
            ImageFlow.ImageFlowItem imageFlowItem = new ImageFlow.ImageFlowItem();
            if (affix != null) {
                String relatePath = affix.getFilePath();
                imageFlowItem.setUri(Uri.parse(Urls.base.getImageValue().concat("resources/download/" + relatePath + "/" + affix.getFileName())));
                imageFlowItem.setTitle(affix.getFileName());
                imageFlowItem.setPath(relatePath + "/" + affix.getFileName());
            } else {
                imageFlowItem.setResourceId(R.drawable.emptyimage_m);
            }
            list.add(imageFlowItem);
        }
        return list;
    }

}
