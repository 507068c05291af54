/*
 * Builds six sticker categories from drawables named by a letter prefix plus a 1-based index. It
 * lists the category headers beside a grid holding the selected category's stickers. Tapping a
 * header maps its position to a name through textHeaderList and swaps in a new grid adapter over
 * that category's prebuilt list. The public static selectedPos holds the highlighted position. It
 * is updated before the header list is told to redraw, and reset to 0 both here on create and when
 * leaving through backEditor.
 */
package com.nortaDex.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.nortaDex.R;
import com.nortaDex.adapter.AllStickersAdapter;
import com.nortaDex.adapter.ListOfStickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerDesignActivity extends AppCompatActivity {
    ListOfStickerAdapter listOfStickerAdapter;
    AllStickersAdapter allStickersAdapter;
    ListView listOfSticker;
    GridView allStickers;
    ActionBar actionBar;
    ImageView backEditor;
    /**
     * Static, so it outlives this activity. Leaving by the system back key does not reset it, but
     * the next onCreate does.
     */
    public static int selectedPos;
    /**
     * Each size must not exceed the number of matching drawables. getIdentifier returns 0 for a
     * name it cannot find, so an oversized count fills the extra slots with 0.
     */
    int emojiSize = 118;
    int GodSize = 29;
    int AnimalSize = 8;
    int GirlsSize = 11;
    int StylesSize = 13;
    int NaughtySize = 33;
    int[] Emoji = new int[emojiSize];
    int[] God = new int[GodSize];
    int[] Animal = new int[AnimalSize];
    int[] Girls = new int[GirlsSize];
    int[] Styles = new int[StylesSize];
    int[] Naughty = new int[NaughtySize];
    /**
     * These two arrays run in parallel by index, and their names must match the strings in the
     * click chain. For example, index 1 pairs "God" with the t11 icon.
     */
    int[] imageHeaderList = {R.drawable.s39, R.drawable.t11, R.drawable.u1, R.drawable.g8, R.drawable.a10, R.drawable.b27};
    String[] textHeaderList = {"Emoji", "God", "Animal", "Girls", "Styles", "Naughty"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_design);
        actionBar = getSupportActionBar();
        actionBar.hide();
        backEditor = findViewById(R.id.backEditor);
        listOfSticker = findViewById(R.id.listOfSticker);
        allStickers = findViewById(R.id.allStickers);
        listOfStickerAdapter = new ListOfStickerAdapter(this, imageHeaderList, textHeaderList);
        listOfSticker.setAdapter(listOfStickerAdapter);
        /*Retriving Stickers into Array's*/
        for (int i = 0; i < emojiSize; i++) {
            Emoji[i] = getResources().getIdentifier("s" + (i + 1), "drawable", getPackageName());
        }
        for (int i = 0; i < GodSize; i++) {
            God[i] = getResources().getIdentifier("t" + (i + 1), "drawable", getPackageName());
        }
        for (int i = 0; i < AnimalSize; i++) {
            Animal[i] = getResources().getIdentifier("u" + (i + 1), "drawable", getPackageName());
        }
        for (int i = 0; i < GirlsSize; i++) {
            Girls[i] = getResources().getIdentifier("g" + (i + 1), "drawable", getPackageName());
        }
        for (int i = 0; i < StylesSize; i++) {
            Styles[i] = getResources().getIdentifier("a" + (i + 1), "drawable", getPackageName());
        }
        for (int i = 0; i < NaughtySize; i++) {
            Naughty[i] = getResources().getIdentifier("b" + (i + 1), "drawable", getPackageName());
        }
        // Raw Lists of boxed ids are built once for the adapters and reused on every header tap,
        // so the resource lookups never repeat.
        final List Emoji1 = new ArrayList(Emoji.length);
        final List God1 = new ArrayList(God.length);
        final List Animal1 = new ArrayList(Animal.length);
        final List Girls1 = new ArrayList(Girls.length);
        final List Styles1 = new ArrayList(Styles.length);
        final List Naughty1 = new ArrayList(Naughty.length);
        for (int i : Emoji) {
            Emoji1.add(i);
        }
        for (int i : God) {
            God1.add(i);
        }
        for (int i : Animal) {
            Animal1.add(i);
        }
        for (int i : Girls) {
            Girls1.add(i);
        }
        for (int i : Styles) {
            Styles1.add(i);
        }
        for (int i : Naughty) {
            Naughty1.add(i);
        }
        // The grid starts on Emoji, header index 0, and so does the highlighted header.
        listOfSticker.setSelection(0);
        selectedPos = 0;
        allStickersAdapter = new AllStickersAdapter(this, Emoji1);
        allStickers.setAdapter(allStickersAdapter);

        //ClickListener
        listOfSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Header position is mapped to a name through textHeaderList, so a position beyond
                // the array's six entries would throw. A name matching no branch leaves the grid
                // unchanged.
                String selectedHeader = StickerDesignActivity.this.textHeaderList[pos];
                selectedPos = pos;
                listOfStickerAdapter.notifyDataSetChanged();
                if (selectedHeader.equals("Emoji")) {
                    // A fresh adapter is created on each tap instead of changing the old adapter's
                    // data.
                    allStickersAdapter = new AllStickersAdapter(StickerDesignActivity.this, Emoji1);
                    allStickers.setAdapter(allStickersAdapter);
                } else if (selectedHeader.equals("God")) {
                    allStickersAdapter = new AllStickersAdapter(StickerDesignActivity.this, God1);
                    allStickers.setAdapter(allStickersAdapter);
                } else if (selectedHeader.equals("Animal")) {
                    allStickersAdapter = new AllStickersAdapter(StickerDesignActivity.this, Animal1);
                    allStickers.setAdapter(allStickersAdapter);
                } else if (selectedHeader.equals("Girls")) {
                    allStickersAdapter = new AllStickersAdapter(StickerDesignActivity.this, Girls1);
                    allStickers.setAdapter(allStickersAdapter);
                } else if (selectedHeader.equals("Styles")) {
                    allStickersAdapter = new AllStickersAdapter(StickerDesignActivity.this, Styles1);
                    allStickers.setAdapter(allStickersAdapter);
                } else if (selectedHeader.equals("Naughty")) {
                    allStickersAdapter = new AllStickersAdapter(StickerDesignActivity.this, Naughty1);
                    allStickers.setAdapter(allStickersAdapter);
                }
            }
        });

        // selectedPos is reset before finishing so that the next visit highlights header 0 from
        // the start.
        backEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = 0;
                finish();
            }
        });
    }
}
