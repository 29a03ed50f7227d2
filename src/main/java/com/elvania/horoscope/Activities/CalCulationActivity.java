/*
 * Shows a static numerology help screen: six text views each get a fixed HTML explanation of how
 * one number is derived from a birth date or a name. onCreate inflates the layout and hands off to
 * initView, which sets up the toolbar with an up arrow and fills the texts. Nothing is computed or
 * read from input, and onOptionsItemSelected closes the screen when that arrow is tapped.
 */
package com.elvania.horoscope.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.elvania.horoscope.R;

public class CalCulationActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbarTV;

    /**
     * One text view per number type, filled once in initView and never updated afterwards.
     */
    TextView life_path_sub1,gift_sub1,achiv_sub1,exp_sub1,soul_sub1,per_sub1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculation_layout);
        // initView must run after setContentView, since every findViewById lookup there searches
        // the layout inflated on the previous line.
        initView();
    }

    private void initView() {

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the custom toolbarTV text is the only title shown; the
        // up arrow enabled next is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTV=(TextView)findViewById(R.id.toolbarTV);
        toolbarTV.setText("Numerology Calculation");

        life_path_sub1=(TextView)findViewById(R.id.life_path_sub1);
        gift_sub1=(TextView)findViewById(R.id.gift_sub1);
        achiv_sub1=(TextView)findViewById(R.id.achiv_sub1);
        exp_sub1=(TextView)findViewById(R.id.exp_sub1);
        soul_sub1=(TextView)findViewById(R.id.soul_sub1);
        per_sub1=(TextView)findViewById(R.id.per_sub1);

        // Html.fromHtml turns the br and b tags into line breaks and bold text. The example
        // reduces twice: the eight digits of 05/02/1990 sum to 26, then 2+6 gives the single digit
        // 8.
        String lifePathCal="Sum of all the digits in the Date of Birth.<br/>(DD/MM/YYYY): D+D+M+M+Y+Y+Y+Y<br><b>Example:</b><br>Date of birth is 05/02/1990<br>0+5+0+2+1+9+9+0=26<br>2+6=8<br>Thus, 8 is the life path number.";
        life_path_sub1.setText(Html.fromHtml(lifePathCal));

        String giftNumberCal="Sum of the digits of the date (DD) in the Date of Birth.<br/>(DD/MM/YYYY): D+D<br><b>Example:</b><br>Date of birth is 05/02/1990<br>0+5=5<br>Thus, 5 is the gift number.";
        gift_sub1.setText(Html.fromHtml(giftNumberCal));

        String achNumberCal="Sum of the digits of the date (DD) and Month (MM) in the Date of Birth.<br/>(DD/MM/YYYY): D+D+M+M<br><b>Example:</b><br>Date of birth is 05/02/1990<br>0+5+0+2=7<br>Thus, 7 is the achievement number.";
        achiv_sub1.setText(Html.fromHtml(achNumberCal));

        // The three name-based texts repeat the same letter table and differ only in their intro
        // and worked sum, so a change to the table must be made in all three strings.
        String expNumberCal= "Expression Number: Sum of numerical values assigned to each letter in your full name. We follow the Chaldean numerology format where the following letters correspond to digits from 1 to 8.<br><b>Digit representation:</b><br>A, I, J, Q, Y correspond to: <b>1</b><br>B, K, R correspond to: <b>2</b><br>C, G, L, S correspond to: <b>3</b><br>D, M, T, correspond to: <b>4</b><br>E, H, N, X correspond to: <b>5</b><br>U, V, W correspond to: <b>6</b><br>O, Z correspond to: <b>7</b><br>F, P correspond to: <b>8</b><br><b>Example:</b><br>Full Name is Kijeew budar<br>2+1+1+5+5+6+2+6+4+1+2=35<br>3+5=8<br>Thus, 8 is the expression number.";
        exp_sub1.setText(Html.fromHtml(expNumberCal));

        String soulNumberCal= "Soul Urge Number: Sum of numerical values assigned to vowels in your full name. We follow the Chaldean numerology format where the following letters correspond to digits from 1 to 8.<br><b>Digit representation:</b><br>A, I, J, Q, Y corresponds to: <b>1</b><br>B, K, R correspond to: <b>2</b><br>C, G, L, S correspond to: <b>3</b><br>D, M, T, correspond to: <b>4</b><br>E, H, N, X correspond to: <b>5</b><br>U, V, W correspond to: <b>6</b><br>O, Z correspond to: <b>7</b><br>F, P correspond to: <b>8</b><br><b>Example:</b><br>Full Name is Kijeew budar<br>1+5+5+6+1=18<br>1+8=9<br>Thus, 9 is the soul erge number.";
        soul_sub1.setText(Html.fromHtml(soulNumberCal));

        String perNumberCal= "Personality Number: Sum of numerical values assigned to consonants in your full name. We follow the Chaldean numerology format where the following letters correspond to digits from 1 to 8.<br><b>Digit representation:</b><br>A, I, J, Q, Y correspond to: <b>1</b><br>B, K, R correspond to: <b>2</b><br>C, G, L, S correspond to: <b>3</b><br>D, M, T, correspond to: <b>4</b><br>E, H, N, X correspond to: <b>5</b><br>U, V, W correspond to: <b>6</b><br>O, Z correspond to: <b>7</b><br>F, P correspond to: <b>8</b><br><b>Example:</b><br>Full Name is Kijeew budar<br>2+1+6+2+4+2=17<br>1+7=8<br>Thus, 8 is the personality number.";
        per_sub1.setText(Html.fromHtml(perNumberCal));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled here: it ends the activity and returns to whatever
        // screen started it. Other items, and this one too, still go on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
