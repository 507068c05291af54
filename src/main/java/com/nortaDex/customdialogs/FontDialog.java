/*
 * Offers a dialog of nine buttons, each drawn in its own font from the host activity's assets.
 * Tapping a button applies that same font to the host's editorText view and closes the dialog.
 * Each font's file name sits in one string field, used both for the button preview and in the
 * click handler, so a button always previews the face it applies. The host activity must contain a
 * TextView with id editorText, looked up once in onCreate.
 */
package com.nortaDex.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortaDex.R;

public class FontDialog extends Dialog {
    /**
     * The host activity, used for its assets and to find the text view the chosen font is applied
     * to.
     */
    Activity context;
    /**
     * Assigned from the dialog layout in onCreate; each one both previews and applies one font.
     */
    Button boldItalik, pacificoFont, aller_RgFont, bebbasFont, caviarFont, latoFont, openExtraBoldFont, ostritchDashedFont, ostwaldStyencilFont;
    /**
     * Asset paths are relative to the assets root. Typeface.createFromAsset throws a
     * RuntimeException when the file is absent, both here and on click.
     */
    private String Bold_Italik = "Raleway-BoldItalic.ttf";
    private String Pacifico_Font = "Pacifico.ttf";
    private String Aller_RgFont = "Aller_Rg.ttf";
    private String BebbasFont = "BEBAS.ttf";
    private String CaviarFont = "CaviarDreams_BoldItalic.ttf";
    private String LatoFont = "Lato-HairlineItalic.ttf";
    /**
     * Field names and file names do not match here: this field holds an Oswald light-italic file,
     * and it styles the button named openExtraBoldFont.
     */
    private String OpenExtraBoldFont = "Oswald-Extra-LightItalic.ttf";
    private String OstritchDashedFont = "Oswald-Demi-BoldItalic.ttf";
    private String OstwaldStyencilFont = "Oswald-Stencil.ttf";

    public FontDialog(@NonNull  Activity _context) {
        super(_context);
        this.context =_context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_collection_dialog);


        boldItalik =findViewById(R.id.boldItalik);
        pacificoFont= findViewById(R.id.pacificoFont);
        aller_RgFont= findViewById(R.id.aller_RgFont);
        bebbasFont=  findViewById(R.id.bebbasFont);
        caviarFont= findViewById(R.id.caviarFont);
        latoFont=  findViewById(R.id.latoFont);
        openExtraBoldFont=  findViewById(R.id.openExtraBoldFont);
        ostritchDashedFont=  findViewById(R.id.ostritchDashedFont);
        ostwaldStyencilFont=  findViewById(R.id.ostwaldStyencilFont);

        // Each button previews its own font, so the list shows what each choice will look like
        // before it is tapped.
        boldItalik .setTypeface(Typeface.createFromAsset(context.getAssets(),Bold_Italik));
        pacificoFont .setTypeface(Typeface.createFromAsset(context.getAssets(), Pacifico_Font));
        aller_RgFont .setTypeface(Typeface.createFromAsset(context.getAssets(), Aller_RgFont));
        bebbasFont .setTypeface(Typeface.createFromAsset(context.getAssets(), BebbasFont));
        caviarFont .setTypeface(Typeface.createFromAsset(context.getAssets(), CaviarFont));
        latoFont .setTypeface(Typeface.createFromAsset(context.getAssets(), LatoFont));
        openExtraBoldFont .setTypeface(Typeface.createFromAsset(context.getAssets(), OpenExtraBoldFont));
        ostritchDashedFont .setTypeface(Typeface.createFromAsset(context.getAssets(), OstritchDashedFont));
        ostwaldStyencilFont .setTypeface(Typeface.createFromAsset(context.getAssets(), OstwaldStyencilFont));


        // Searched in the host activity's view hierarchy, not the dialog's. The captured reference
        // is reused by every click handler below.
        TextView editorText = context.findViewById(R.id.editorText);


        // All nine handlers follow the same pattern: load a fresh Typeface from assets, apply it
        // to editorText, then dismiss.
        boldItalik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Typeface is created from assets on each tap; the preview instance made
                // above is not reused.
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(),
                        Bold_Italik));
                // Closing right after applying means only one font can be chosen per dialog
                // showing.
                FontDialog.this.dismiss();
            }
        });
        pacificoFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(), Pacifico_Font));
                FontDialog.this.dismiss();
            }
        });

        aller_RgFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(), Aller_RgFont));
                FontDialog.this.dismiss();
            }
        });
        bebbasFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(), BebbasFont));
                FontDialog.this.dismiss();
            }
        });
        caviarFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(), CaviarFont));
                FontDialog.this.dismiss();
            }
        });
        latoFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(), LatoFont));
                FontDialog.this.dismiss();
            }
        });
        openExtraBoldFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(), OpenExtraBoldFont));
                FontDialog.this.dismiss();
            }
        });
        ostritchDashedFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(), OstritchDashedFont));
                FontDialog.this.dismiss();
            }
        });
        ostwaldStyencilFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorText.setTypeface(Typeface.createFromAsset(context.getAssets(), OstwaldStyencilFont));
                FontDialog.this.dismiss();
            }
        });

    }

}
