/*
 * Supplies ViewPager pages, one per ArticleDetail, each showing the phrase body and its
 * translation in scrollable text views. Each page has two buttons that read these texts aloud.
 * instantiateItem inflates item_random, adds the page to the container and returns the view itself
 * as the page key, which isViewFromObject compares by identity. Each page makes two TextToSpeech
 * engines whose languages come from string resources once each engine reports ready, and
 * destroyItem shuts them down when the pager drops the page.
 */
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
import com.prinonex.learnlanguage.model.ArticleDetail;

import java.util.List;
import java.util.Locale;

public class RandomPagerAdapter extends PagerAdapter {

    private TextToSpeech englishTts;
    private TextToSpeech foreignTts;
    private LayoutInflater inflater;

    private Context context;
    private List<ArticleDetail> phrases;

    /**
     * Shared by both engines of every page; 1.0 is the normal pitch and rate, so a rate of 0.6
     * reads slower than normal.
     */
    float pitch = 1.0f;
    float speechRate = 0.6f;

    public RandomPagerAdapter(Context mContext, List<ArticleDetail> items) {
        this.context = mContext;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.phrases = items;
    }

    @Override
    public int getCount() {
        return phrases.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout = inflater.inflate(R.layout.item_random, container, false);
        final TextView phraseText = viewLayout.findViewById(R.id.Text);
        final TextView translationText = viewLayout.findViewById(R.id.Body);
        ImageButton speakTranslationButton = viewLayout.findViewById(R.id.speak1);
        ImageButton speakPhraseButton = viewLayout.findViewById(R.id.speak2);

        // Lets long texts scroll inside their views instead of being cut off.
        phraseText.setMovementMethod(new ScrollingMovementMethod());
        translationText.setMovementMethod(new ScrollingMovementMethod());

        phraseText.setText(phrases.get(position).getBody());

        // Each page gets its own two engines, kept in the page's tag so that destroyItem shuts down
        // only that page's engines. The fields refer to the engines of the latest page built.
        final TextToSpeech[] engines = new TextToSpeech[2];
        viewLayout.setTag(engines);
        englishTts = engines[0] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override

            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // new Locale with one string treats it as a language code. This runs only
                    // after a successful init, so until then the engine has no language set by
                    // this code.
                    int result = engines[0].setLanguage(new Locale(context.getResources().getString(R.string.tts_localeE)));

                    // An unsupported or missing language is only logged; the speak buttons stay
                    // wired.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");

                    }
                }
            }
        });

        //Setup TTS
        englishTts.setPitch(pitch);
        // Pitch and rate are applied right after the engine is created, without waiting for
        // onInit.
        englishTts.setSpeechRate(speechRate);

        speakPhraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QUEUE_FLUSH drops whatever this engine is still saying or has queued, so a
                // repeated tap restarts the phrase instead of stacking it.
                engines[0].speak(phrases.get(position).getBody(), TextToSpeech.QUEUE_FLUSH,  null);
            }
        });

        foreignTts = engines[1] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override

            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = engines[1].setLanguage(new Locale(context.getResources().getString(R.string.tts_localeF)));

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");

                    }
                }
            }
        });

        //Setup TTS
        foreignTts.setPitch(pitch);
        foreignTts.setSpeechRate(speechRate);

        speakTranslationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The foreign voice reads the translation, the same text shown in the lower view.
                engines[1].speak(phrases.get(position).getTranslation(), TextToSpeech.QUEUE_FLUSH,  null);
            }
        });

        translationText.setText(phrases.get(position).getTranslation());

        // PagerAdapter leaves adding the page to instantiateItem, so the page is attached here
        // before being returned.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        // Shuts down the engines of the page being removed, which also stops their speech.
        TextToSpeech[] engines = (TextToSpeech[]) ((View) object).getTag();
        engines[0].shutdown();
        engines[1].shutdown();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
