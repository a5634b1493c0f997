/*
 * Runs a balloon-popping quiz inside a fragment: the options of a stored screen become balloons
 * that rise from below the screen, and the player taps them to pick answers. The fragment loads
 * the screen through DatabaseDoor, measures the display, and builds the inner GameView. GameView
 * lays the balloons out once, then moves, draws and checks them on its SurfaceView from a thread
 * started in onResume. Taps on the UI thread only record the index of a hit balloon in a shared
 * list, which the game thread reads to turn that balloon into a falling coin or wrong-answer
 * marker and to count right and wrong picks. The running flag ties the fragment's lifecycle to the
 * loop, and when the loop ends with isUserStop still set, the score is posted on the default
 * EventBus.
 */
package com.norleto.namastehindi.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norleto.namastehindi.R;
import com.norleto.namastehindi.database.DatabaseDoor;
import com.norleto.namastehindi.model.EventBusScreenMessage;
import com.norleto.namastehindi.model.vo.pojo.Coordinate;
import com.norleto.namastehindi.model.vo.pojo.Screen;
import com.norleto.namastehindi.model.vo.pojo.ScreenType;
import com.norleto.namastehindi.model.vo.pojo.screenstype.BallonGameScreen;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.Option;
import com.norleto.namastehindi.model.vo.pojo.screenstype.components.SimpleStringOption;
import com.norleto.namastehindi.utilities.DebugHandler;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class BalloonGame extends Fragment {

    /**
     * Written by the lifecycle callbacks and by the game thread and read by the loop and the tap
     * handler, so volatile makes a cleared flag visible across threads; false ends the loop after
     * its current pass.
     */
    public volatile boolean running;
    boolean paused;
    /**
     * Set only by the game thread once every balloon has left the screen; onResume checks it so a
     * finished game is not started again.
     */
    private volatile boolean gameOver;
    private GameView game_view;
    private LinearLayout gameLayout;
    private LinearLayout questionLayout;
    private int mWidthScreen;
    private int mHeightScreen;
    /**
     * Right and wrong picks, counted in render once per popped balloon; run turns them into the
     * coin score.
     */
    private int myNumberOfRightAns;
    private int myNumberOfWrongAns;
    /**
     * Decides whether run posts the score after its loop ends: each loop pass sets it to true and
     * onStop sets it to false.
     */
    private boolean isUserStop;

    /**
     * Filled in render from the first balloon's position on each frame.
     */
    private final Rect balloonRect = new Rect();


    /**
     * Counts the options flagged as answers while the balloons are built.
     */
    private int numRightAnswers = 0;
    private String screenId = null;
    private int coinEarned = 0;
    public Context context;
    /**
     * Coins per net right answer, taken from the stored screen; run multiplies it by right minus
     * wrong picks.
     */
    private int canEarned;


    /**
     * Bundle keys; onCreate reads only SCREEN_ID.
     */
    private static final String SCREEN_ID = "screenId";
    private static final String ARG_PARAM2 = "mParam2";

    /**
     * Stores the first argument under SCREEN_ID, which onCreate later reads as the id of the
     * screen to load, and the second under ARG_PARAM2.
     */
    public static BalloonGame newInstance(String screenType, String screenID) {
        BalloonGame fragment = new BalloonGame();
        Bundle args = new Bundle();
        args.putString(SCREEN_ID, screenType);
        args.putString(ARG_PARAM2, screenID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scales the image to fit inside width by height while keeping its aspect ratio, shrinking
     * whichever side would overflow. For a 100 by 200 image (ratio 0.5) and a 300 by 400 box,
     * 300/400 = 0.75 is above 0.5, so width becomes 400 * 0.5 = 200 and the result is 200 by 400.
     * A zero or negative target size returns the image unchanged.
     */
    private Bitmap resize(Bitmap image, int width, int height) {
        if (height > 0 && width > 0) {
            float screenRatio = (float) image.getWidth() / image.getHeight();
            if ((float) width / (float) height > screenRatio) {
                width = (int) ((float) height * screenRatio);
            } else {
                height = (int) ((float) width / screenRatio);
            }

            return Bitmap.createScaledBitmap(image, width, height, true);
        } else {
            return image;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the screen id and display size must be set before GameView is built,
        // because its constructor reads both to scale the bitmaps and load the options.
        try {
            this.running = false;
            paused = false;
            this.isUserStop = true;
            context = getActivity();
            if (getArguments() != null) {
                screenId = getArguments().getString(SCREEN_ID);
            }
            // The full display size in pixels drives every balloon size, text size and start
            // position.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            mWidthScreen = display.getWidth();
            mHeightScreen = display.getHeight();
            game_view = new GameView(context);

        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_parachute_game, container, false);
        gameLayout = (LinearLayout) v.findViewById(R.id.game_view);
        questionLayout = (LinearLayout) v.findViewById(R.id.question_layout);
        TextView questionTv = (TextView) v.findViewById(com.norleto.learn.hindi.R.id.question_tx);
        DatabaseDoor mDoor = DatabaseDoor.getDatabaseInstance(getActivity());
        try {
            // Loads the same screen as GameView, here only for the question text shown with the
            // game.
            BallonGameScreen screen = (BallonGameScreen) mDoor.getScreenFromId(this.screenId).getDetail();
            questionTv.setText(screen.getQuestion());
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        // The GameView outlives the fragment's view, so when onCreateView runs again it may still
        // sit in the old layout; it is detached first because a view can have only one parent.
        if (game_view.getParent() != null)
            ((ViewGroup) game_view.getParent()).removeView(game_view);
        gameLayout.addView(game_view);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing running lets the game thread leave its loop; the SoundPool made in
        // calculationForGame is then released.
        this.running = false;
        if (game_view != null && game_view.sounds != null) {
            game_view.sounds.release();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume, and one after a stop, start a fresh game thread through
        // onResumeMySurfaceView. It sets running to true, so the loop continues until the game
        // ends or onStop clears running. A thread still running (a pause without a stop) goes on,
        // and an ended game stays ended.
        if (!paused && !running && !gameOver) {
            game_view.onResumeMySurfaceView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ending the loop stops the thread while the fragment is not visible; clearing isUserStop
        // keeps run from posting a score unless a later loop pass sets it again. A following
        // onResume starts a new thread.
        this.running = false;
        this.isUserStop = false;

    }


    /**
     * SurfaceView whose own thread runs the game loop. Per-balloon data sits in arrays and a list
     * that share one index, the option's position: text, image, answer flag, counted flag and
     * coordinate.
     */
    class GameView extends SurfaceView implements Runnable {
        private Thread thread = null;
        private Bitmap orange_balloon;
        private Bitmap red_Balloon;
        private Bitmap yellow_Balloon;
        private Bitmap orange_bin_Balloon;
        private Bitmap coin_bm;
        private Bitmap wrong_ans_bm;
        private int x, y;
        private int coins = 0;
        private SurfaceHolder surfaceHolder;
        /**
         * 1 for an option marked as the answer, 0 otherwise.
         */
        private Integer[] ans_list;
        /**
         * Marks a popped balloon once it has been counted, so its pick is added a single time
         * although render sees it on every frame.
         */
        private Boolean[] isBalloonGetCoin;
        private Paint p;
        private Paint text_paint;
        /**
         * Indexes of tapped balloons, appended on the UI thread in onTouchEvent and read on the
         * game thread; as a CopyOnWriteArrayList, reads on one thread never hit a concurrent
         * modification from appends on the other.
         */
        private List<Integer> list_remove_ballon;
        /**
         * Top-left corner of each balloon; entries are replaced with set and never removed, so its
         * size stays the option count.
         */
        private List<Coordinate> list_balloon_coordinate;
        private Bitmap[] blockImages;
        private SoundPool sounds;
        private String[] ballon_tx_data;
        private int ballon_width;
        private int ballon_height;
        private String lessonId;

        /**
         * Coin and wrong markers become squares one ninth of the screen width; each balloon image
         * is fitted into a third of the width by a quarter of the height, and the orange balloon's
         * size is used for every hit test and visibility check.
         */
        @SuppressWarnings("deprecation")
        public GameView(Context context) throws SnappydbException {
            super(context);
            coin_bm = BitmapFactory.decodeResource(getResources(), R.drawable.correct_answer_coin);
            coin_bm = Bitmap.createScaledBitmap(coin_bm, mWidthScreen / 9, mWidthScreen / 9, true);
            wrong_ans_bm = BitmapFactory.decodeResource(getResources(), R.drawable.wrong_ans);
            wrong_ans_bm = Bitmap.createScaledBitmap(wrong_ans_bm, mWidthScreen / 9, mWidthScreen / 9, true);
            orange_balloon = BitmapFactory.decodeResource(getResources(), R.drawable.orange_balloon);
            orange_balloon = resize(orange_balloon, mWidthScreen / 3, mHeightScreen / 4);
            ballon_width = orange_balloon.getWidth();
            ballon_height = orange_balloon.getHeight();
            red_Balloon = BitmapFactory.decodeResource(getResources(), R.drawable.blue_ballon);
            red_Balloon = resize(red_Balloon, mWidthScreen / 3, mHeightScreen / 4);
            yellow_Balloon = BitmapFactory.decodeResource(getResources(), R.drawable.green_ballon);
            yellow_Balloon = resize(yellow_Balloon, mWidthScreen / 3, mHeightScreen / 4);
            orange_bin_Balloon = BitmapFactory.decodeResource(getResources(), R.drawable.sky_blue);
            orange_bin_Balloon = resize(orange_bin_Balloon, mWidthScreen / 3, mHeightScreen / 4);
            // Options and coins are loaded only for a non-empty screen id; otherwise the arrays
            // and lists stay null.
            if (!screenId.equals("")) {
                DatabaseDoor mDoor = DatabaseDoor.getDatabaseInstance(getActivity());
                Screen screen = mDoor.getScreenFromId(screenId);
                List<Option> options = ((BallonGameScreen) screen.getDetail()).getOptions();

                canEarned = screen.getCoinEarned();
                this.lessonId = screen.getLessonId();
                calculationForGame(options);
            }
        }

        @SuppressWarnings("deprecation")
        public void calculationForGame(List<Option> options) {
            // Up to 10 streams on the music stream; the pool is released in onDestroy.
            sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            int size = options.size();

            DebugHandler.Log("Option Size" + size);
            isBalloonGetCoin = new Boolean[options.size()];
            blockImages = new Bitmap[options.size()];
            ballon_tx_data = new String[options.size()];
            ans_list = new Integer[options.size()];

            for (int i = 0; i < options.size(); i++) {
                SimpleStringOption option = (SimpleStringOption) options.get(i);
                // Hindi text and transliteration are joined with a line break; render splits on it
                // to draw them as two lines.
                ballon_tx_data[i] = option.getHindiText().toUpperCase() + "\n" + option.getTransliteration().toUpperCase();

                if (option.isAnswer()) {
                    numRightAnswers++;
                    ans_list[i] = 1;
                } else {
                    ans_list[i] = 0;
                }
                isBalloonGetCoin[i] = false;
                // Math.random is below 1, so choice is 0, 1 or 2.
                int choice = (int) (Math.random() * 3);

                switch (choice) {
                    case 0:
                        blockImages[i] = orange_bin_Balloon;
                        break;

                    case 1:
                        blockImages[i] = orange_balloon;
                        break;

                    case 2:
                        blockImages[i] = yellow_Balloon;
                        break;

                    case 3:
                        blockImages[i] = red_Balloon;
                        break;

                }


            }

            surfaceHolder = getHolder();
            list_remove_ballon = new CopyOnWriteArrayList<>();
            list_balloon_coordinate = new ArrayList<>();
            p = new Paint();
            text_paint = new Paint();
            text_paint.setColor(getResources().getColor(R.color.white));
            text_paint.setAntiAlias(true);
            text_paint.setStyle(Paint.Style.FILL);

            // Text size steps with the screen: narrower than 490 px gives 15, otherwise a height
            // below 1400 gives 26, else 44.
            if (mWidthScreen < 490) {
                text_paint.setTextSize(15);
            } else if (mHeightScreen < 1400) {
                text_paint.setTextSize(26);
            } else {
                text_paint.setTextSize(44);
            }
            text_paint.setTextAlign(Paint.Align.CENTER);
            int placed = 0, i, x = 0;
            int left = mWidthScreen / 2;

            // Place the balloons in rows of one to three, starting below the bottom of the screen
            while (placed < ans_list.length) {
                // Each row holds 1 to 3 balloons. x grows by 2 per row, so each row starts
                // ballon_height / 2 * 2, one balloon height, lower than the previous one. For
                // example, with a height of 200, row 0 starts at the screen bottom and row 1
                // starts 200 below it.
                // The last row holds no more balloons than there are options left.
                int rad = Math.min((int) (Math.random() * 3 + 1), ans_list.length - placed);
                int bottom = x * (ballon_height / 2);
                // Horizontal gap for the row, a ninth of the screen width divided by the balloon
                // count; with a width of 1080 and 3 balloons it is 40, so balloons after the first
                // shift right by 40 - 25 = 15 px.
                int xRad = mWidthScreen / rad / 9;

                for (i = 0; i < rad; i++) {
                    int right = i * ballon_width;
                    if (i != 0) {
                        right = right + xRad - 25;
                    }
                    // Balloons are appended in option order, so the coordinate at index i belongs
                    // to option i.
                    setBalloon(right, mHeightScreen + bottom);
                }
                placed = placed + rad;
                x = x + 2;
            }
        }

        /**
         * running is set before the thread starts so the loop's first check passes. A new thread
         * is made on each call, while positions and counters stay in fields, so a restarted game
         * continues from where it stopped.
         */
        public void onResumeMySurfaceView() {
            running = true;
            thread = new Thread(this);
            thread.start();
        }

        /**
         * Only a press while the loop runs counts. Balloons are checked in index order and the
         * first one under the tap is recorded before the search stops; every event is reported as
         * handled.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int XBalloonClick = (int) event.getX();
            int YBalloonClick = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (running) {
                    DebugHandler.Log(("touchX" + XBalloonClick));
                    DebugHandler.Log(("touchY" + YBalloonClick));
                    DebugHandler.Log(("Height" + mHeightScreen));
                    DebugHandler.Log(("Width" + mWidthScreen));
                    for (int k = 0; k < list_balloon_coordinate.size(); k++) {
                        Coordinate coordinate = list_balloon_coordinate.get(k);
                        if (coordinate.x <= XBalloonClick && XBalloonClick < coordinate.x + ballon_width) {
                            if (coordinate.y < YBalloonClick && YBalloonClick < coordinate.y + ballon_height) {
                                // Ignores taps over the question panel at the bottom, so balloons
                                // still rising behind it can't be popped.
                                if (YBalloonClick <= mHeightScreen - questionLayout.getHeight()) {
                                    DebugHandler.Log(("Start Balloon X" + coordinate.x));
                                    DebugHandler.Log(("Start Balloon Y" + coordinate.y));
                                    DebugHandler.Log(("End Balloon X" + (coordinate.x + ballon_width)));
                                    DebugHandler.Log(("End Balloon Y" + (coordinate.y + ballon_height)));
                                    DebugHandler.Log(("Clear Balloon"));
                                    DebugHandler.Log(("Position Of Balloon" + k));
                                    // Only the index is recorded; the game thread changes the
                                    // balloon on its next render. Tapping a falling marker can add
                                    // its index again, but contains gives the same result and
                                    // isBalloonGetCoin keeps the count single.
                                    list_remove_ballon.add(k);
                                    invalidate();
                                    break;
                                }
                            }
                        }
                    }
                }

                return true;
            } else {
                return true;
            }
        }


        /**
         * Draws one frame and moves popped balloons down. Any exception, such as get(0) on an
         * empty balloon list, is caught and logged, so that frame is skipped.
         */
        public void render() {

            try {
                Canvas canvas = surfaceHolder.lockCanvas();
                canvas.drawColor(getResources().getColor(R.color.white));
                Bitmap image = blockImages[0];
                Coordinate coordinate = list_balloon_coordinate.get(0);
                balloonRect.set(coordinate.x, coordinate.y, coordinate.x
                        + image.getWidth(), coordinate.y + 68);
                for (int i = 0; i < ans_list.length; i++) {
                    if (list_remove_ballon.size() != 0 && list_remove_ballon.contains(i)) {
                        coordinate = list_balloon_coordinate.get(i);
                        // A popped balloon stops rising and its marker falls 10 px per frame
                        // instead. The coordinate is replaced in place, so indexes stay aligned
                        // with the parallel arrays and a tap reading the list never sees it short.
                        list_balloon_coordinate.set(i, new Coordinate(coordinate.x,
                                coordinate.y + 10));
                        // coordinate still holds the previous position, so coordinate.y + 10 is
                        // where the marker is drawn now.
                        if (coordinate.y < mHeightScreen) {

                            // A right answer shows the coin while the marker is above the bottom;
                            // each pick is counted on the first frame that draws it, guarded by
                            // isBalloonGetCoin.
                            if (ans_list[i] == 1 && coordinate.y + 10 < mHeightScreen) {
                                DebugHandler.Log("Coin draw");
                                canvas.drawBitmap(coin_bm, coordinate.x, coordinate.y + 10, p);
                                if (!isBalloonGetCoin[i]) {
                                    isBalloonGetCoin[i] = true;
                                    myNumberOfRightAns++;
                                }
                            } else {
                                canvas.drawBitmap(wrong_ans_bm, coordinate.x, coordinate.y + 10, p);
                                if (!isBalloonGetCoin[i]) {
                                    isBalloonGetCoin[i] = true;
                                    myNumberOfWrongAns++;
                                }
                            }
                        }


                    } else {
                        coordinate = list_balloon_coordinate.get(i);
                        // Only balloons at least partly inside the screen vertically are drawn.
                        if (coordinate.y < mHeightScreen && coordinate.y + ballon_height > 0) {
                            canvas.drawBitmap(blockImages[i], coordinate.x, coordinate.y, p);
                            String[] arrayFiltered = ballon_tx_data[i].split("\n");

                            // x and y, set in run, are half the balloon width and a third of its
                            // height; with centered text the Hindi line sits 20 px below that
                            // point and the transliteration 10 px above it.
                            canvas.drawText(arrayFiltered[0],
                                    coordinate.x + x, coordinate.y + y + 20, text_paint);
                            canvas.drawText(arrayFiltered[1],
                                    coordinate.x + x, coordinate.y + y - 10, text_paint);
                        }
                    }
                }

                surfaceHolder.unlockCanvasAndPost(canvas);

            } catch (Exception e) {
                DebugHandler.LogException(e);
            }
        }

        /**
         * Each pass with a valid surface moves, draws and checks all balloons; the loop ends when
         * running is cleared by the fragment or by the game ending.
         */
        @Override
        public void run() {
            // Text offsets used by render: half the width and a third of the height of a balloon
            // image.
            x = yellow_Balloon.getWidth() / 2;
            y = yellow_Balloon.getHeight() / 3;
            list_balloon_coordinate.size();
            while (running) {
                isUserStop = true;
                DebugHandler.Log("Loop Running");
                if (surfaceHolder.getSurface().isValid()) {
                    updateBalloon();
                    render();
                    // Counts finished balloons: an unpopped one whose bottom edge has risen above
                    // the top of the screen, or a popped one whose marker has fallen below the
                    // bottom. When all are finished the game is over.
                    int count = 0;
                    for (int i = 0; i < list_balloon_coordinate.size(); i++) {
                        Coordinate coordinate = list_balloon_coordinate.get(i);
                        if (count == list_balloon_coordinate.size()) {
                            break;
                        }
                        if (!(list_remove_ballon.size() != 0 && list_remove_ballon.contains(i))) {

                            if (coordinate.y < mHeightScreen && coordinate.y + ballon_height < 0) {
                                count++;
                            }
                        } else {
                            if (coordinate.y > mHeightScreen) {
                                count++;
                            }
                        }
                    }

                    if (count == list_balloon_coordinate.size()) {
                        DebugHandler.Log("Coins Earn" + canEarned);
                        DebugHandler.Log("Coins Win" + coins);
                        // gameOver stops onResume from starting the game again.
                        gameOver = true;
                        running = false;
                    }
                }
            }

            try {
                // The score is coins per answer times right minus wrong picks, never below 0: with
                // canEarned 5, 3 right and 1 wrong give 5 * 2 = 10, and 1 right with 2 wrong give
                // 0.
                if (isUserStop) {
                    running = false;
                    if (myNumberOfRightAns > myNumberOfWrongAns) {
                        this.coins = canEarned * (myNumberOfRightAns - myNumberOfWrongAns);
                    } else {
                        this.coins = 0;
                    }
                    coinEarned = coins;
                    // Posted from the game thread, so subscribers with EventBus's default thread
                    // mode also run on it.
                    EventBus.getDefault().post(new EventBusScreenMessage(ScreenType.BALLOON_GAME, coinEarned, false));


                }
            } catch (Exception e) {
                DebugHandler.LogException(e);

            }
        }

        /**
         * Appends one coordinate; always returns true.
         */
        public boolean setBalloon(int p, int j) {

            list_balloon_coordinate.add(new Coordinate(p, j));
            return true;

        }


        /**
         * Moves each unpopped balloon up by 2 px per frame when the screen is under 490 px high,
         * else by 3 px. On a 1920 px screen a 480 px balloon starting at the bottom needs (1920 +
         * 480) / 3 = 800 frames to clear the top.
         */
        public boolean updateBalloon() {
            for (int i = 0; i < list_balloon_coordinate.size(); i++) {
                Coordinate coordinate = list_balloon_coordinate.get(i);
                if (!(list_remove_ballon.size() != 0
                        && list_remove_ballon.contains(i))) {
                    // Setting at i replaces the coordinate without shifting any other index.
                    if (mHeightScreen < 490) {
                        list_balloon_coordinate.set(i, new Coordinate((coordinate.x),
                                coordinate.y - 2));
                    } else {
                        list_balloon_coordinate.set(i, new Coordinate((coordinate.x),
                                coordinate.y - 3));
                    }

                }
            }
            return true;
        }

    }
}
