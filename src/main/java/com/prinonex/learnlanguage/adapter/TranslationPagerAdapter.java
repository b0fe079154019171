/*
 * Builds one ViewPager page per ArticleDetail from the item_details layout, with the phrase body
 * over its translation and one speak button for each. The page view is added to the container and
 * returned as its own key, which isViewFromObject compares by identity. Two TextToSpeech engines
 * are made per page and stored in the view's tag. Their languages are set from string resources
 * once init succeeds, and destroyItem takes the engines back out of the tag to shut them down.
 */
package com.prinonex.learnlanguage.adapter;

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

public class TranslationPagerAdapter extends PagerAdapter {

    private TextToSpeech englishTts;
    private TextToSpeech foreignTts;
    private LayoutInflater inflater;

    private Context context;
    private List<ArticleDetail> phrases;

    /**
     * Used for both engines on every page; against the normal value of 1.0, a speech rate of 0.6
     * reads more slowly.
     */
    float pitch = 1.0f;
    float speechRate = 0.6f;

    public TranslationPagerAdapter(Context mContext, List<ArticleDetail> items){
        this.context=mContext;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.phrases=items;
    }

    @Override
    public int getCount() {
        return phrases.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the page is added to the container explicitly before
        // instantiateItem returns.
        View viewLayout = inflater.inflate(R.layout.item_details, container, false);
        TextView phraseText = viewLayout.findViewById(R.id.Text);
        TextView translationText = viewLayout.findViewById(R.id.Body);
        // The top text holds the body, and the lower text holds the translation.
        phraseText.setText(phrases.get(position).getBody());

        ImageButton speakTranslationButton = viewLayout.findViewById(R.id.speak1);
        ImageButton speakPhraseButton = viewLayout.findViewById(R.id.speak2);

        phraseText.setMovementMethod(new ScrollingMovementMethod());
        translationText.setMovementMethod(new ScrollingMovementMethod());

        // Each page gets its own two engines, kept in the page's tag so that destroyItem shuts down
        // only that page's engines. The fields refer to the engines of the latest page built.
        final TextToSpeech[] engines = new TextToSpeech[2];
        viewLayout.setTag(engines);
        englishTts = engines[0] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

            @Override

            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The resource string serves as a language code for new Locale, and it is
                    // applied only once the engine reports SUCCESS.
                    int result = engines[0].setLanguage(new Locale(context.getResources().getString(R.string.tts_localeE)));

                    // Missing or unsupported language data is only logged; the speak buttons are
                    // still wired.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.d("Constraints", "Language not supported");

                    }
                }
            }
        });

        //Setup TTS
        englishTts.setPitch(pitch);
        // These settings are applied straight after the engine is created, without waiting for
        // onInit.
        englishTts.setSpeechRate(speechRate);

        speakPhraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QUEUE_FLUSH cuts off this engine's current and queued speech, so a second tap
                // starts the phrase again from the beginning.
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
                // The foreign speech reads the translation, which is also shown in the lower view.
                engines[1].speak(phrases.get(position).getTranslation(), TextToSpeech.QUEUE_FLUSH,  null);
            }
        });

        translationText.setText(phrases.get(position).getTranslation());
        container.addView(viewLayout);
        return viewLayout;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        // Shuts down the engines of the page being removed, which also stops their speech.
        TextToSpeech[] engines = (TextToSpeech[]) ((View) object).getTag();
        // Both engines of the removed page are released; the page is already out of the pager, so
        // its buttons can no longer be tapped.
        engines[0].shutdown();
        engines[1].shutdown();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
