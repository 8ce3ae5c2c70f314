package com.zallavia.WiseCharge.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.WiseCharge.R;

/**
 * 引导页的一页 (/app/toGuideChild): the picture imgRes and the tip text, both resource ids handed
 * in by GuideActivity. leftIn/rightIn slide the page content in from the side the pager came from.
 */
public class GuideChildFragment extends Fragment {
    @Autowired
    public int imgRes;
    @Autowired
    public int text;

    private View mContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_child, container, false);
        ImageView img = view.findViewById(R.id.iv_guide);
        TextView tv = view.findViewById(R.id.tv_guide);
        if (imgRes != 0) {
            img.setImageResource(imgRes);
        }
        if (text != 0) {
            tv.setText(text);
        }
        mContent = view.findViewById(R.id.ll_guide_content);
        return view;
    }

    /** The page came in from the right (swiped forward). */
    public void leftIn() {
        slideIn(1f);
    }

    /** The page came in from the left (swiped back). */
    public void rightIn() {
        slideIn(-1f);
    }

    private void slideIn(float fromX) {
        if (mContent == null) {
            return;
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        mContent.startAnimation(animation);
    }
}
