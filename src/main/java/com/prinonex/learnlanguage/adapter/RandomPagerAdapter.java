package com.prinonex.learnlanguage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.eduapps.englishcebuano.R;
import com.prinonex.learnlanguage.fragment.SettingsFragment;
import com.prinonex.learnlanguage.model.ArticleDetail;

import java.util.List;
import java.util.Locale;

/**
 * Same layout as TranslationPagerAdapter but built on item_random: one phrase per page with two
 * speech buttons.
 */
public class RandomPagerAdapter extends PagerAdapter {

    private TextToSpeech englishTts;
    private TextToSpeech foreignTts;
    private LayoutInflater inflater;

    private Context context;
    private List<ArticleDetail> phrases;

    float pitch = (float) 1.0;
    float speechRate = (float) 0.6;

    public RandomPagerAdapter(Context mContext, List<ArticleDetail> items) {
        this.context = mContext;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.phrases = items;
    }

    @Override
    public int getCount() {
        return phrases.size();
    }

    /**
     * The SetTextI18n lint warning is suppressed for the text set on this page.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.item_random, container, false);
        final TextView mActivity = viewLayout.findViewById(R.id.Text);
        final TextView mDescription = viewLayout.findViewById(R.id.Body);
        ImageButton ttsBtn0 = viewLayout.findViewById(R.id.speak1);
        ImageButton ttsBtn = viewLayout.findViewById(R.id.speak2);

        mActivity.setMovementMethod(new ScrollingMovementMethod());
        mDescription.setMovementMethod(new ScrollingMovementMethod());

        mActivity.setText(phrases.get(position).getBody());

        // A new engine is created on every page and replaces the one in the field. Earlier engines
        // are never stopped or shut down.
        englishTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override

            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The language is set only after a successful start, using the English locale
                    // tag taken from resources.
                    int result = englishTts.setLanguage(new Locale(context.getResources().getString(R.string.tts_localeE)));

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");

                    }
                }
            }
        });

        //Setup TTS
        englishTts.setPitch(pitch);
        englishTts.setSpeechRate(speechRate);

        ttsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QUEUE_FLUSH stops any speech still playing before this phrase starts.
                englishTts.speak(phrases.get(position).getBody(), TextToSpeech.QUEUE_FLUSH,  null);
            }
        });

        foreignTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override

            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = foreignTts.setLanguage(new Locale(context.getResources().getString(R.string.tts_localeF)));

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");

                    }
                }
            }
        });

        //Setup TTS
        foreignTts.setPitch(pitch);
        foreignTts.setSpeechRate(speechRate);

        ttsBtn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The foreign voice reads the image URL field, the same text shown in the lower
                // view.
                foreignTts.speak(phrases.get(position).getImageUrl(), TextToSpeech.QUEUE_FLUSH,  null);
            }
        });

        // the chosen language is read but does not change the body text
        SettingsFragment.getChoiceLang(context).hashCode();
        mDescription.setText(phrases.get(position).getImageUrl());

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        // This stops whichever engines were created last, which are not always those of the page
        // being removed.
        englishTts.stop();
        foreignTts.stop();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View)object);
    }
}
