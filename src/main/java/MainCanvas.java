/*
 * A full-screen MIDP canvas that runs the whole game as a state machine on the static byte state.
 * paint dispatches on state to one draw routine per screen, and keyPressed dispatches on the same
 * value to move a selection, change screens or pass keys to the Player and Game objects. setState
 * records the old state in prevState and zeroes subState, which each screen reuses as its own menu
 * index, help page or frame counter. Most drawing is queued through SpriteRenderer and drawn in
 * one depth-sorted pass at the end of every paint. showNotify and hideNotify move play into and
 * out of the pause screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The constructor stores the canvas in the static instance field, and other classes can reach it
 * there.
 */
public final class MainCanvas extends Canvas {

    public static byte passedOverState = 0;

    /**
     * 画面宽度
     */
    public static final short SCREEN_WIDTH = 240;
    /**
     * 画面高度
     */
    public static final short SCREEN_HEIGHT = 320;

    /**
     * Each font is created once. paint selects fontMedium at the start of every frame, drawDialog
     * switches to fontSmall and drawAbout to fontLarge.
     */
    protected static final Font fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    protected static final Font fontMedium = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    protected static final Font fontLarge = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

    /**
     * These negative codes are compared directly with the raw keyCode passed to keyPressed, and
     * not with a getGameAction result.
     */
    public static final int KEY_UP = -1, KEY_DOWN = -2, KEY_LEFT = -3, KEY_RIGHT = -4, SOFT_OK = -6, SOFT_BACK = -7;
    /**
     * 按键值
     */
    public static final int KEY_FIRE = -5;
    /**
     * The digit and symbol constants equal the character codes of '0'–'9', '*' and '#'.
     * drawSplashImage sends 48, which is KEY_0, to move past a splash screen.
     */
    public static final byte KEY_0 = 48, KEY_1 = 49, KEY_2 = 50, KEY_3 = 51, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54,
            KEY_7 = 55, KEY_8 = 56, KEY_9 = 57, KEY_STAR = 42, KEY_POUND = 35;

    // =====逻辑状态常量=====
    protected static final byte
    stateIntroFirst = -3,
    stateIntroSecond = -2,
    stateIntroThird = -1,
    stateIntroEnd = 0,
    stateLoadingStory = 1,
    stateTitleMenu = 2,
    stateGameMenu = 3,
    stateSettings = 4,
    stateHelpScreen = 5,
    stateAbout = 6,
    stateInGame = 7,
    stateReserved = 8,
    statePause = 9,
    stateDialog = 10,
    stateResumePrompt = 11,
    stateTextScroll = 13,
    stateCurtainOpen = 14,
    stateCurtainClose = 15,
    stateCharScene = 16,
    stateFadeOut = 17,
    stateEndingText = 18,
    stateStageEnd = 19,
    stateContinuePrompt = 20,
    stateExit = 21,
    stateStory = 22;

    /**
     * The game starts in stateIntroFirst, so the first paint shows the first splash image.
     * prevState is what the help and about screens return to.
     */
    static byte state = -3, prevState = -3;
    /**
     * subState means something different in each state: the menu selection (0–3 or 0–1), the help
     * page, or the frame count of an animation. Any code that sets state without calling setState
     * keeps the old value.
     */
    static int subState = 0, pendingAction = 0;
    /**
     * paint sets firstLoad to true on every title-menu frame, and drawLoading clears it. It
     * decides whether a finished story screen leads to loading or to the ending caption.
     */
    static boolean firstLoad = true;
    /**
     * paint adds one per frame, and the in-game, dialog and resume states add a second. During the
     * continue prompt it rises by one per frame, so its parity flips every frame.
     */
    public static int frameCounter = 0;
    public static boolean vibrationEnabled = false, soundEnabled = false;
    Game game;
    static MainCanvas instance;

    boolean leftHeld;
    boolean rightHeld;

    /**
     * Each row is {x, y, width, height} of a source region in image 32. Rows 0–5 are 79×19 labels
     * and rows 6–7 are 18×19 arrow pieces. The menus pick rows by index, not by y order.
     */
    short[][] buttonRects = {
        {0, 0, 79, 19},
        {0, 38, 79, 19},
        {0, 19, 79, 19},
        {0, 57, 79, 19},
        {0, 76, 79, 19},
        {0, 95, 79, 19},
        {0, 114, 18, 19},
        {20, 114, 18, 19}
    };

    /**
     * null means the story text must be rebuilt from chapter on the next drawStoryText call.
     */
    String[] storyLines = null;
    /**
     * 0 is the prologue. 1 is set after dialog 17 and 2 after dialog 18. showEndingText shows
     * "game over" only for chapter 2 and "congratulations" otherwise.
     */
    int chapter = 0;

    /**
     * The index of the first seven-character row shown in a plain dialog. Each Fire or 5 press
     * moves it forward by two rows.
     */
    byte textScroll;
    /**
     * Selects the dialog text in drawDialog and the follow-up action when the dialog ends: 12–15
     * chain to the next index, 16 is the yes/no choice, and 17 and 18 end the chapter.
     */
    byte dialogIndex;
    String[] dialogLines;
    boolean dialogDone = false;
    boolean dialogHasChoice = true;
    /**
     * Either 0 or 1. On dialog 16, 0 is the left option "是" (yes) and leads to dialog 18, and 1
     * leads to dialog 17.
     */
    byte choiceIndex;

    /**
     * drawAbout draws these lines centred, 25 px apart, starting at y 45.
     */
    private static final String[] aboutLines = {"示例公司版权所有", "客服电话：", "000-00000000", "邮箱：",
            "service@company.example"};

    static final String[] helpLines = {"按键说明", "方向键左右:移动", "方向键上:跳", "数字键5:攻击/对话",
            "数字键1:换人", "换人会消耗一定的血", "换人后可二段跳", "换人后会摔死",
            "数字键8:", "看下方地图", "每吃10个蓝宝石", "可以加一半血", "游戏规则",
            "分别收集四个房间", "里的风火水土四颗", "水晶,再进入中间的", "传送门去寻找传说",
            "中的第五元素,", "来拯救即将陷入黑", "暗的世界"};

    /**
     * Recomputed by drawHelp on every help frame. keyPressed limits KEY_RIGHT with the value from
     * the last paint, and while it is still 0, before the first help frame, the right key cannot
     * advance.
     */
    private int helpPageCount;
    /**
     * The index into the "开"/"关" (on/off) values drawn by drawSettings. Only 0 and 1 are valid.
     */
    int settingIndex = 0;
    boolean keyHeld;
    /**
     * Set by showNotify so that the next in-game paint draws the world once and then switches back
     * to the pause screen. The pause paint clears it again.
     */
    boolean resumePending = false;

    /**
     * Full-screen mode gives the canvas the whole display, which the 240×320 layout assumes. The
     * single Game object is created here and used for the rest of the run.
     */
    public MainCanvas() {
        setFullScreenMode(true);

        instance = this;
        game = new Game();
    }

    /**
     * Every state change goes through here so that a new screen always starts with subState 0. It
     * also lets help and about go back to whichever screen opened them.
     */
    public static void setState(byte newState) {
        subState = 0;
        prevState = state;
        state = newState;
    }

    /**
     * Queues image 31 at the camera's top-left corner with depth 20. The menu buttons at depth 101
     * are sorted after it and so draw over it.
     */
    private void drawStatusBar() {
        SpriteRenderer.addImage(31, GameCanvas.cameraX, GameCanvas.cameraY, 20, (byte) 0, 0);
    }

    /**
     * Draws the title menu. The highlighted label, chosen by subState (0–3), is placed
     * bottom-centred at x+120, and the two arrow pieces bottom-left at x+40 and x+180. If subState
     * were outside 0–3 the array lookup would throw, so the key handler wraps it within that
     * range. Nothing is drawn while GameCanvas.verifyHash4() returns true.
     */
    private void drawMenuButtons(int x, int y, Graphics gfx) {
        if (GameCanvas.verifyHash4()) {
            return;
        }
        fillScreen(gfx, 0);
        byte[] buttonOrder = new byte[]{0, 1, 2, 3};
        this.drawStatusBar();
        SpriteRenderer.addImageByShorts(32, x + 120, y + 184, this.buttonRects[buttonOrder[subState]], 32 | 1, (byte) 0, 101);
        SpriteRenderer.addImageByShorts(32, x + 40, y + 184, this.buttonRects[6], 32 | 4, (byte) 0, 101);
        SpriteRenderer.addImageByShorts(32, x + 180, y + 184, this.buttonRects[7], 32 | 4, (byte) 0, 101);
    }

    /**
     * The in-game menu uses label rows 4, 1, 5 and 3. They line up with the keyPressed choices for
     * stateGameMenu: back to play, help, title and exit.
     */
    private void drawMenuButtonsAlt(Graphics gfx, int x, int y) {
        fillScreen(gfx, 0);
        this.drawStatusBar();
        byte[] buttonOrder = new byte[]{4, 1, 5, 3};
        SpriteRenderer.addImageByShorts(32, x + 120, y + 184, this.buttonRects[buttonOrder[subState]], 32 | 1, (byte) 0, 101);
        SpriteRenderer.addImageByShorts(32, x + 40, y + 184, this.buttonRects[6], 32 | 4, (byte) 0, 101);
        SpriteRenderer.addImageByShorts(32, x + 180, y + 184, this.buttonRects[7], 32 | 4, (byte) 0, 101);
    }

    /**
     * Fills a screen-sized rectangle at the camera offset. After a paint branch translates the
     * Graphics by minus the camera position, this rectangle covers exactly the visible screen.
     */
    public void fillScreen(Graphics gfx, int color) {
        gfx.setColor(color);
        gfx.fillRect(GameCanvas.cameraX, GameCanvas.cameraY, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * subState counts frames from 0. Frames 1–25 draw the caption 5 px lower each time (y 5, 10, …
     * 125), and on the 26th call the game returns to the title menu, which is state 2.
     */
    private void showEndingText() {
        if (++subState > 25) {
            setState((byte) 2);
        } else {
            int y = Math.min(subState * 5, 160);
            SpriteRenderer.addText((byte) 4, this.chapter == 2 ? "游戏结束" : "恭喜通关", 120, y, 16 | 1, 1193046, 0);
        }
    }

    /**
     * Each intro state shows its own image centred on a filled screen. Only the four intro states
     * call this method, so image is never left null when it is drawn.
     */
    private void drawSplashImage(Graphics gfx, int splash) {
        Image image = null;
        switch (splash) {
            case stateIntroFirst:
                image = SpriteRenderer.getImage(33);
                break;
            case stateIntroSecond:
                image = SpriteRenderer.getImage(40);
                break;
            case stateIntroThird:
                image = SpriteRenderer.getImage(12);
                break;
            case stateIntroEnd:
                image = SpriteRenderer.getImage(31);
                break;
            default:
                break;
        }

        // setState leaves subState at 0, so frames 1–19 draw the image. On the 20th frame the code
        // advances exactly as if a key had been pressed, and a real key press skips the wait.
        ++subState;
        if (subState < 20) {
            this.fillScreen(gfx, 16777215);
            gfx.drawImage(image, 120, 160, 2 | 1);
        } else {
            // keyPressed ignores the key value in the intro states, so any code would do here.
            this.keyPressed(48);
        }
    }

    private void exitGame(Graphics gfx) {
        GameMIDlet.exitGame();
    }

    /**
     * One label row is drawn, 30 px per row starting at y 90, with the on/off word to its right.
     * Nothing is drawn while verifyHash4() returns true.
     */
    private void drawSettings(Graphics gfx) {
        if (GameCanvas.verifyHash4()) {
            return;
        }
        this.drawStatusBar();
        SpriteRenderer.addText((byte) 4, "游戏设置", 121 + GameCanvas.cameraX, 30 + GameCanvas.cameraY, 16 | 1, 15790335, 1);
        String[] labels = {"声音"};
        String[] values = {"开", "关"};
        for (int i = 0; i < labels.length; ++i) {
            SpriteRenderer.addText((byte) 4, labels[i], 70 + GameCanvas.cameraX, 90 + 30 * i + GameCanvas.cameraY, 16 | 1, 1193046, 1);
            SpriteRenderer.addText((byte) 4, values[settingIndex], 110 + GameCanvas.cameraX, 90 + 30 * i + GameCanvas.cameraY, 16 | 1, 1193046, 1);
        }
    }

    /**
     * Each state handles only its own keys, and keys that do not apply are ignored. Menus wrap the
     * selection in subState and confirm it with SOFT_OK or KEY_FIRE.
     */
    public void keyPressed(int key) {
        switch (state) {
            case stateIntroFirst:
                setState(stateIntroSecond);
                break;
            case stateIntroSecond:
                // Each intro step releases the image used by the splash that just ended before
                // moving to the next one.
                SpriteRenderer.releaseImage(40);
                setState(stateIntroThird);
                break;
            case stateIntroThird:
                SpriteRenderer.releaseImage(12);
                setState(stateIntroEnd);
                break;
            case stateIntroEnd:
                SpriteRenderer.releaseImage(31);
                setState(stateTitleMenu);
                break;
            case stateTitleMenu:
                switch (key) {
                    case SOFT_OK:
                    case KEY_FIRE:
                        // On the title menu, item 0 starts the prologue story, 1 opens help, 2
                        // opens about and 3 exits.
                        switch (subState) {
                            case 0:
                                setState(stateStory);
                                break;
                            case 1:
                                setState(stateHelpScreen);
                                break;
                            case 2:
                                setState(stateAbout);
                                break;
                            case 3:
                                setState(stateExit);
                                break;
                            default:
                                break;
                        }

                        subState = 0;
                        break;
                    case KEY_RIGHT:
                        leftHeld = false;
                        rightHeld = true;
                        // The selection wraps: pressing right on item 3 goes back to 0.
                        if (subState < 3) {
                            ++subState;
                        } else {
                            subState = 0;
                        }
                        break;
                    case KEY_LEFT:
                        leftHeld = true;
                        rightHeld = false;
                        // Pressing left on item 0 wraps to item 3.
                        if (subState > 0) {
                            --subState;
                        } else {
                            subState = 3;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case stateGameMenu:
                switch (key) {
                    case SOFT_OK:
                    case KEY_FIRE:
                        // On the in-game menu, item 0 returns to play, 1 opens help, 2 goes to the
                        // title and 3 exits.
                        switch (subState) {
                            case 0:
                                setState(stateInGame);
                                break;
                            case 1:
                                setState(stateHelpScreen);
                                break;
                            case 2:
                                setState(stateTitleMenu);
                                break;
                            case 3:
                                setState(stateExit);
                                break;
                            default:
                                break;
                        }

                        subState = 0;
                        break;
                    case KEY_RIGHT:
                        leftHeld = false;
                        rightHeld = true;
                        if (subState < 3) {
                            ++subState;
                        } else {
                            subState = 0;
                        }
                        break;
                    case KEY_LEFT:
                        leftHeld = true;
                        rightHeld = false;
                        if (subState > 0) {
                            --subState;
                        } else {
                            subState = 3;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case stateHelpScreen:
                switch (key) {
                    case SOFT_BACK:
                    case SOFT_OK:
                        subState = 0;
                        // prevState still holds the menu that opened help, because setState
                        // recorded it on entry.
                        setState(prevState);
                        break;
                    case KEY_RIGHT:
                        // Page turns stop at the first and last page instead of wrapping.
                        if (subState < helpPageCount - 1) {
                            ++subState;
                        }
                        break;
                    case KEY_LEFT:
                        if (subState > 0) {
                            --subState;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case stateAbout:
                switch (key) {
                    case SOFT_BACK:
                    case SOFT_OK:
                        setState(prevState);
                        break;
                    default:
                        break;
                }
                break;
            case stateInGame:
                // Every key goes to the player and the game first. The soft keys then leave play:
                // back opens pause and OK opens the in-game menu.
                Game.player.handleKey(key);
                game.handleKey(key);
                switch (key) {
                    case SOFT_BACK:
                        setState(statePause);
                        break;
                    case SOFT_OK:
                        setState(stateGameMenu);
                        break;
                    default:
                        break;
                }
                break;
            case stateReserved:
                switch (key) {
                    case SOFT_OK:
                    case KEY_FIRE:
                        switch (subState) {
                            case 0:
                                setState(stateLoadingStory);
                                break;
                            case 1:
                                setState(stateTitleMenu);
                                break;
                            case 2:
                                setState(stateExit);
                                break;
                            default:
                                break;
                        }
                        break;
                    case KEY_DOWN:
                        // A three-item vertical list that wraps both ways: down from item 2 goes
                        // to 0, and up from item 0 goes to 2.
                        subState = subState + 1 >= 3 ? 0 : subState + 1;
                        break;
                    case KEY_UP:
                        subState = subState - 1 <= -1 ? 2 : subState - 1;
                        break;
                    default:
                        break;
                }
                break;
            case statePause:
                switch (key) {
                    // Only the back soft key ends the pause.
                    case SOFT_BACK:
                        setState(stateInGame);
                        break;
                    default:
                        break;
                }
                break;
            case stateDialog:
                switch (key) {
                    case KEY_FIRE:
                    case KEY_5:
                        // A finished dialog ignores Fire until drawDialog has handled its ending.
                        if (!dialogDone) {
                            if (!dialogHasChoice) {
                                // The dialog ends when textScroll reaches (length − 12) / 6. For a
                                // 40-character line that limit is 4: the first two presses move
                                // textScroll from 0 to 2 and then to 4, and the third press ends
                                // the dialog.
                                if (textScroll < (dialogLines[0].toCharArray().length - 12) / 6) {
                                    textScroll += 2;
                                } else {
                                    dialogDone = true;
                                    subState = 0;
                                    // Dialogs 17 and 18 end the chapter right here by closing the
                                    // curtain with stage 8. dialogDone is reset because
                                    // drawDialog's ending branch will not run for them.
                                    if (dialogIndex == 17) {
                                        setState(stateCurtainClose);
                                        chapter = 1;
                                        Game.stage = 8;
                                        dialogDone = false;
                                    }

                                    if (dialogIndex == 18) {
                                        setState(stateCurtainClose);
                                        chapter = 2;
                                        Game.stage = 8;
                                        dialogDone = false;
                                    }
                                }
                            } else {
                                // Only dialog 16 offers a choice. Confirming it starts the outcome
                                // dialog, 18 for the left option or 17 for the right.
                                switch (dialogIndex) {
                                    case 16:
                                        if (choiceIndex == 0) {
                                            game.startDialog(18);
                                            break;
                                        }
                                        game.startDialog(17);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        break;
                    case KEY_RIGHT:
                        // With only two options, left and right both just switch between them.
                        if (dialogHasChoice) {
                            choiceIndex = (byte) (choiceIndex == 0 ? 1 : 0);
                        }
                        break;
                    case KEY_LEFT:
                        if (dialogHasChoice) {
                            choiceIndex = (byte) (choiceIndex == 0 ? 1 : 0);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case stateContinuePrompt:
                switch (key) {
                    case SOFT_OK:
                    case KEY_FIRE:
                        // Item 0 reloads the level through the loading screen, and item 1 returns
                        // to the title.
                        switch (subState) {
                            case 0:
                                setState(stateLoadingStory);
                                break;
                            case 1:
                                setState(stateTitleMenu);
                                break;
                            default:
                                break;
                        }

                        subState = 0;
                        break;
                    case KEY_DOWN:
                        if (subState < 1) {
                            ++subState;
                        } else {
                            subState = 0;
                        }
                        break;
                    case KEY_UP:
                        if (subState > 0) {
                            --subState;
                        } else {
                            subState = 1;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case stateStory:
                switch (key) {
                    case SOFT_OK:
                    case KEY_FIRE:
                        // After the prologue, firstLoad is still set and the game goes on to
                        // loading. After a chapter ending it has been cleared, so the ending
                        // caption follows. drawStoryText sends SOFT_OK itself when the scroll
                        // finishes.
                        if (firstLoad) {
                            storyLines = null;
                            setState(stateLoadingStory);
                            break;
                        }
                        setState(stateEndingText);
                        storyLines = null;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * During play, releasing a key lets the game re-check whether the player has landed.
     */
    public void keyReleased(int key) {
        keyHeld = false;
        if (state == stateInGame) {
            game.checkPlayerLanding();
        }
    }

    /**
     * Closes two black bars from the screen edges, 6 px wider each frame, with the scroll reset to
     * 0,0. They meet at frame 20 (120 + 120 px) and are fully drawn by 24.
     */
    private void drawCurtainClose(Graphics gfx) {
        GameCanvas.setScroll(0, 0);
        if (subState < 24) {
            ++subState;
            SpriteRenderer.addRect((byte) 1, 0, 0, subState * 6, SCREEN_HEIGHT, true, 16 | 4, 0, 200);
            SpriteRenderer.addRect((byte) 1, SCREEN_WIDTH - subState * 6, 0, subState * 6, SCREEN_HEIGHT, true, 16 | 4, 0, 200);
        } else {
            ++subState;
            // The order of checks matters: stage 8 (a chapter ending) goes to the story first,
            // then an exhausted player gets the continue prompt, and otherwise the next level
            // loads.
            if (Game.stage == 8) {
                setState(stateStory);
            } else if (Game.player.energy <= 0) {
                setState(stateContinuePrompt);
            } else {
                setState(stateLoadingStory);
            }
        }
    }

    /**
     * The bars open from the centre. Each is 120 − (subState − 1) × 6 px wide: 126 at frame 0, so
     * they overlap, and 0 at frame 21. At frame 24 the dialog for the current stage starts.
     */
    private void drawCurtainOpen(Graphics gfx) {
        if (subState < 24) {
            SpriteRenderer.addRect((byte) 1, GameCanvas.cameraX, GameCanvas.cameraY, (SCREEN_WIDTH / 2) - (subState - 1) * 6, SCREEN_HEIGHT, true, 16 | 4, 0, 200);
            SpriteRenderer.addRect((byte) 1, GameCanvas.cameraX + (SCREEN_WIDTH / 2) + (subState - 1) * 6, GameCanvas.cameraY, (SCREEN_WIDTH / 2) - (subState - 1) * 6, SCREEN_HEIGHT, true, 16 | 4, 0, 201);
        } else {
            game.startDialog(Game.stage);
        }

        ++subState;
    }

    /**
     * Nothing is drawn while GameCanvas.verifyHash18() returns true.
     */
    private void drawAbout(Graphics gfx) {
        if (GameCanvas.verifyHash18()) {
            return;
        }
        fillScreen(gfx, 0);
        gfx.setFont(fontLarge);
        SpriteRenderer.addText((byte) 4, "关      于", 120, 15, 16 | 1, 1193046, 1);
        for (int i = 0; i < aboutLines.length; ++i) {
            SpriteRenderer.addText((byte) 4, aboutLines[i], 120, 45 + i * 25, 16 | 1, 1193046, 1);
        }
    }

    private void drawHelp(Graphics gfx) {
        fillScreen(gfx, 0);
        int linesPerPage = 9;
        // (20 − 1) / 9 + 1 gives 3 pages.
        this.helpPageCount = (helpLines.length - 1) / 9 + 1;
        if (subState >= this.helpPageCount || subState < 0) {
            // 页码越界时回绕
            subState = (subState + this.helpPageCount) % this.helpPageCount;
        }

        int firstLine = subState * 9;
        SpriteRenderer.addText((byte) 4, "游戏帮助", 121 + GameCanvas.cameraX, 25 + GameCanvas.cameraY, 16 | 1, 15790335, 111);
        gfx.setFont(fontMedium);

        for (int i = 0; i < 9 && firstLine + i < helpLines.length; ++i) {
            SpriteRenderer.addText((byte) 4, helpLines[firstLine + i], 120 + GameCanvas.cameraX, 55 + i * 25 + GameCanvas.cameraY, 16 | 1, 15790335, 111);
        }

        if (subState != 0) {
            // The arrows are anchored by their right and left edges on either side of x 120, so
            // "<<" and ">>" sit beside each other on the middle pages and never overlap.
            SpriteRenderer.addText((byte) 4, "<<", 119 + GameCanvas.cameraX, 280 + GameCanvas.cameraY, 16 | 8, 15790335, 111);
        }

        if (subState != this.helpPageCount - 1) {
            SpriteRenderer.addText((byte) 4, ">>", 121 + GameCanvas.cameraX, 280 + GameCanvas.cameraY, 16 | 4, 15790335, 111);
        }
    }

    public void drawStoryText(Graphics gfx) { // 背景剧情画面
        this.fillScreen(gfx, 0);
        gfx.setColor(16777215);
        gfx.setFont(fontMedium);
        if (this.storyLines == null) {
            // Chapter 0 builds the prologue, chapter 1 the good ending (after dialog 17) and
            // chapter 2 the bad ending (after dialog 18).
            if (chapter == 0) {
                // 剧情文本
                storyLines = new String[]{"2150年,宇宙之中", "的恶势力曼加洛雷", "人妄图统治地球,", "人类面临万劫不复", "的黑暗世界.要想度", "过劫难,必须先搜齐", "风火水土四颗水晶,", "然后前往失落天堂,", "寻找传说中的第五元", "素,为了地球的生存", "光明的魔法师和黑暗", "的小恶魔联合起来,", "踏上了寻找的路程"};
            } else if (this.chapter == 1) {
                storyLines = new String[]{"在第五元素的帮助下", "地球人终于击退了", "曼加洛雷人的侵略", "地球又恢复了和平"};
            } else {
                storyLines = new String[]{"由于地球人的贪婪", "第五元素离开了地球", "依靠地球自己的实力", "地球人能抵挡曼加", "洛雷人的侵略吗?"};
            }
        }

        int lineCount = this.storyLines.length;
        // Lines start at y 310 and rise 2 px per frame. The scroll ends once subState passes 300 +
        // 25 × line count: 625 for the 13-line prologue, about 313 frames.
        if (300 - subState + lineCount * 25 > 0) {
            for (int i = 0; i < lineCount; ++i) {
                gfx.drawString(this.storyLines[i], 120, 310 - subState + i * 25, 1 | 16);
            }

            subState += 2;
        } else {
            this.storyLines = null;
            // Ending the scroll reuses the stateStory handler through SOFT_OK. Clearing
            // storyLines makes the next visit rebuild the text for the current chapter.
            this.keyPressed(SOFT_OK);
        }

        // The bands are drawn after the text, 30 px at the top and 30 px at the bottom, so lines
        // are hidden while they enter and leave. They use absolute coordinates, not the camera
        // offset.
        gfx.setColor(0);
        gfx.fillRect(0, 0, 240, 30);
        gfx.fillRect(0, 290, 240, 30);
    }

    /**
     * On frames 0 and 1 only the loading message is drawn, so it reaches the screen before the
     * level reset on frame 2 does its work.
     */
    private void drawLoading(Graphics gfx) {
        fillScreen(gfx, 0);
        SpriteRenderer.drawOutlinedText(gfx, "加载中", 120 + GameCanvas.cameraX, 120 + GameCanvas.cameraY, 16 | 1, 16777215);
        if (subState == 2) {
            if (firstLoad) {
                // firstForm is forced only on the first load after the title menu; later
                // loads keep the player's current character.
                Game.player.firstForm = true;
            }

            // The level is reset first, and then four images are preloaded with getImage so they
            // are ready when play begins.
            game.resetLevel();

            SpriteRenderer.getImage(28);
            SpriteRenderer.getImage(3);
            SpriteRenderer.getImage(14);
            SpriteRenderer.getImage(26);

            setState(stateCurtainOpen);
            // Cleared after the first load, so the stateStory handler later routes to the
            // ending caption rather than loading again.
            firstLoad = false;
        }

        ++subState;
    }

    /**
     * drawDialog is called every dialog frame. For the first two frames it draws the box 8 px
     * lower and resets the scroll and choice. From frame 2 it rebuilds dialogLines from
     * dialogIndex and draws the text.
     */
    private void drawDialog(Graphics gfx, int x, int y) {
        gfx.setFont(fontSmall);
        // 对话尚未结束
        if (!this.dialogDone) {
            if (subState < 2) {
                // 背景框
                this.drawDialogBox(gfx, x, y + 320 - 8 - 32);
                this.textScroll = 0;
                this.choiceIndex = 0;
            } else {
                // 背景框
                this.drawDialogBox(gfx, x, y + 320 - 48);
                // An index with no case keeps the previous dialogLines and dialogHasChoice.
                switch (this.dialogIndex) {
                    case 0:
                        this.dialogHasChoice = false;
                        // 要先搜集风火水土四颗水晶才能通过
                        this.dialogLines = new String[]{"要先搜集风火水土四颗水晶才能通过"};
                        break;
                    case 1:
                        this.dialogHasChoice = false;
                        // 据说火之水晶就在这里
                        this.dialogLines = new String[]{"据说火之水晶就在这里      "};
                        break;
                    case 2:
                        this.dialogHasChoice = false;
                        // 据说水之水晶就在这里
                        this.dialogLines = new String[]{"据说水之水晶就在这里      "};
                        break;
                    case 3:
                        this.dialogHasChoice = false;
                        // 据说土之水晶就在这里
                        this.dialogLines = new String[]{"据说土之水晶就在这里      "};
                        break;
                    case 4:
                        this.dialogHasChoice = false;
                        // 据说风之水晶就在这里
                        this.dialogLines = new String[]{"据说风之水晶就在这里      "};
                        break;
                    case 5:
                        this.dialogHasChoice = false;
                        // 水晶终于收集齐了,赶快去黑暗天堂吧
                        this.dialogLines = new String[]{"水晶终于收集齐了,赶快去黑暗天堂吧"};
                        break;
                    case 6:
                        this.dialogHasChoice = false;
                        // 看来黑暗天堂的景色还不错,以后有空还可以来度度假
                        this.dialogLines = new String[]{"看来黑暗天堂的景色还不错,以后有空还可以来度度假"};
                        break;
                    case 7:
                        this.dialogHasChoice = false;
                        // 时间不多了
                        this.dialogLines = new String[]{"时间不多了"};
                        break;
                    case 8:
                        this.dialogHasChoice = false;
                        // 水晶还没有找到,先去找水晶吧
                        this.dialogLines = new String[]{"水晶还没有找到,先去找水晶吧"};
                        break;
                    case 9:
                        this.dialogHasChoice = false;
                        // 这里已经去过了,还是去别的地方吧
                        this.dialogLines = new String[]{"这里已经去过了,还是去别的地方吧"};
                        break;
                    case 10:
                        this.dialogHasChoice = false;
                        // 水晶已经得到了,赶快回去吧
                        this.dialogLines = new String[]{"水晶已经得到了,赶快回去吧"};
                        break;
                    case 11:
                        this.dialogHasChoice = false;
                        // 门已关闭,请另寻出口
                        this.dialogLines = new String[]{"门已关闭,请另寻出口"};
                        break;
                    case 12:
                        this.dialogHasChoice = false;
                        // 哪里来的青蛙？第五元素在哪里呢？
                        this.dialogLines = new String[]{"哪里来的青蛙？第五元素在哪里呢？"};
                        break;
                    case 13:
                        this.dialogHasChoice = false;
                        // 现在的年轻人真没有礼貌，见到老人家也不打个招呼
                        this.dialogLines = new String[]{"现在的年轻人真没有礼貌，见到老人家也不打个招呼"};
                        break;
                    case 14:
                        this.dialogHasChoice = false;
                        // 会说话的青蛙？？？ 到市场上一定可以卖个好价钱,这下可以发财了：）
                        this.dialogLines = new String[]{"会说话的青蛙？？？ 到市场上一定可以卖个好价钱,这下可以发财了：）"};
                        break;
                    case 15:
                        this.dialogHasChoice = false;
                        // 呜呜呜~~~,不要卖我好吗?
                        this.dialogLines = new String[]{"呜呜呜~~~,不要卖我好吗?"};
                        break;
                    case 16:
                        this.dialogHasChoice = true;
                        // 是否卖掉青蛙?
                        this.dialogLines = new String[]{"是否卖掉青蛙?"};
                        break;
                    case 17:
                        this.dialogHasChoice = false;
                        // 年轻人,你们地球人真善良,其实我就是第五元素,我会帮助你们消灭曼加洛雷人的
                        this.dialogLines = new String[]{"年轻人,你们地球人真善良,其实我就是第五元素,我会帮助你们消灭曼加洛雷人的"};
                        break;
                    case 18:
                        this.dialogHasChoice = false;
                        // 年轻人,你们地球人真让我失望,其实我就是第五元素,我要回到我的星球去了,你们自身自灭吧
                        this.dialogLines = new String[]{"年轻人,你们地球人真让我失望,其实我就是第五元素,我要回到我的星球去了,你们自身自灭吧"};
                        break;
                    default:
                        break;
                }

                if (!this.dialogHasChoice) {
                    // Plain text is cut into rows of 7 characters, and two rows from textScroll
                    // are shown. The row at or after (length − 6) / 6 prints the rest of the
                    // string and stops the loop. For a 16-character line that is row 1: row 0
                    // shows characters 0–6 and row 1 shows characters 7–15.
                    for (int line = this.textScroll; line < this.textScroll + 2; ++line) {
                        if (line >= (this.dialogLines[0].toCharArray().length - 6) / 6) {
                            // The last row is spaced 20 px below the first shown row, and other
                            // rows 17 px.
                            SpriteRenderer.addText((byte) 4, this.dialogLines[0].substring(line * 7), x + 120 + 10, y + 320 - 40 + 20 * (line - this.textScroll) - 2, 16 | 1, 11189196, 103);
                            break;
                        }

                        SpriteRenderer.addText((byte) 4, this.dialogLines[0].substring(line * 7, line * 7 + 7), x + 120 + 10, y + 320 - 40 + 17 * (line - this.textScroll) - 2, 16 | 1, 11189196, 103);
                    }
                } else {
                    // The choice dialog draws the question, a yes/no line and the 12×12 cursor
                    // from image 29. The cursor sits 35 px left of centre for choice 0 and 12 px
                    // right of centre for choice 1.
                    gfx.setColor(11189196);
                    SpriteRenderer.addText((byte) 4, this.dialogLines[0], x + 120 + 10, y + 320 - 40 - 2, 16 | 1, 11189196, 103);
                    SpriteRenderer.addText((byte) 4, "是          否", x + 120 + 10, y + 320 - 40 + 20 - 2, 16 | 1, 11189196, 103);
                    SpriteRenderer.addImageRegion(29, x + 120 + (this.choiceIndex == 0 ? -35 : 12), y + 320 - 36 + 19 - 2, 0, 0, 12, 12, 16 | 4, (byte) 0, 105);
                }
            }
        } else {
            // Once a dialog is done, play resumes with the player put into state 9. Dialogs 12–15
            // then chain straight into the next index.
            subState = 0;
            setState(stateInGame);
            Game.player.setState((byte) 9);
            this.dialogDone = false;
            if (this.dialogIndex == 12 || this.dialogIndex == 13 || this.dialogIndex == 14 || this.dialogIndex == 15) {
                game.startDialog(++this.dialogIndex);
            }

            // Dialogs 17 and 18 also close the curtain for the ending here, setting chapter and
            // stage 8, in case they end through this branch.
            if (this.dialogIndex == 17) {
                setState(stateCurtainClose);
                this.chapter = 1;
                Game.stage = 8;
            }

            if (this.dialogIndex == 18) {
                setState(stateCurtainClose);
                this.chapter = 2;
                Game.stage = 8;
            }
        }

        // After 100 frames subState goes back to 5, which keeps the counter from growing without
        // limit while staying at 2 or more, so the box keeps its normal position.
        subState = subState > 100 ? 5 : subState + 1;
    }

    public void drawContinuePrompt(Graphics gfx) {
        // The prompt text uses camera-offset coordinates, and the translate cancels that offset.
        gfx.translate(-GameCanvas.cameraX, -GameCanvas.cameraY);
        SpriteRenderer.drawOutlinedText(gfx, "是否继续游戏", 120 + GameCanvas.cameraX, 80 + GameCanvas.cameraY, 16 | 1, 16777215);
        SpriteRenderer.drawOutlinedText(gfx, "是", 120 + GameCanvas.cameraX, 140 + GameCanvas.cameraY, 16 | 1, 16777215);
        SpriteRenderer.drawOutlinedText(gfx, "否", 120 + GameCanvas.cameraX, 170 + GameCanvas.cameraY, 16 | 1, 16777215);
        byte[][] selectBoxes = {{0, 0, 10, 12}, {10, 0, 10, 12}};
        // The cursor switches between two 10×12 frames of image 34 on odd and even frames. It is
        // drawn at y 140 + 30 × subState, so it lines up with "是" (140) or "否" (170).
        SpriteRenderer.addImageByBytes(34, 50 + GameCanvas.cameraX, 140 + 30 * subState + GameCanvas.cameraY, selectBoxes[frameCounter % 2], 16 | 4, (byte) 1, 10);
    }

    public void drawDialogBox(Graphics gfx, int x, int y) {
        // The 241×48 base region of image 8 always comes first. The extra 37-px regions are drawn
        // at the same x and y over its left edge.
        SpriteRenderer.addImageRegion(8, x, y, 0, 0, 241, 48, 16 | 4, (byte) 0, 100);
        // The region at x 241 is added only when firstForm is false.
        if (!Game.player.firstForm) {
            SpriteRenderer.addImageRegion(8, x, y, 241, 0, 37, 48, 16 | 4, (byte) 0, 100);
        }

        // Dialogs 13, 15, 17 and 18 add the region at source x 278.
        if (dialogIndex == 13 || dialogIndex == 15 || dialogIndex == 17 || dialogIndex == 18) {
            SpriteRenderer.addImageRegion(8, x, y, 278, 0, 37, 48, 16 | 4, (byte) 0, 100);
        }
    }

    /**
     * Called every stateStageEnd frame after the world updates. A player in render type 0 or 9 is
     * stopped and set to state 1, and on the 20th frame the curtain starts closing.
     */
    public void advanceAfterFade() {
        if (Game.player.renderType == 0 || Game.player.renderType == 9) {
            Game.player.moving = false;
            Game.player.setState((byte) 1);
        }

        if (++subState == 20) {
            setState(stateCurtainClose);
        }
    }

    private void skipToGame(Graphics gfx) {
        setState(stateInGame);
    }

    /**
     * Draws every sprite queued since the last flush, lowest depth first, and then empties the
     * queue. Each frame must queue its sprites again.
     */
    private void flushSprites(Graphics gfx) {
        sortSprites();
        for (int i = 0; i < SpriteRenderer.historyCount; ++i) {
            SpriteRenderer.drawEntity(gfx, SpriteRenderer.slotHistory[i]);
        }

        SpriteRenderer.historyCount = 0;
    }

    // 按深度值对待绘制的精灵做插入排序
    private void sortSprites() {
        // An insertion sort on depth that keeps order among equal depths, because the comparison
        // is strict. For example, depths 101, 20, 101 become 20, 101, 101.
        for (int i = 1; i < SpriteRenderer.historyCount; ++i) {
            if (SpriteRenderer.depth[SpriteRenderer.slotHistory[i]] < SpriteRenderer.depth[SpriteRenderer.slotHistory[i - 1]]) {
                int slot = SpriteRenderer.slotHistory[i];
                int j = i - 1;
                do {
                    SpriteRenderer.slotHistory[j + 1] = SpriteRenderer.slotHistory[j];
                } while (--j >= 0 && SpriteRenderer.depth[slot] < SpriteRenderer.depth[SpriteRenderer.slotHistory[j]]);
                SpriteRenderer.slotHistory[j + 1] = slot;
            }
        }
    }

    /**
     * Each state draws directly or queues sprites. The queued sprites are drawn last, over
     * anything drawn directly.
     */
    protected void paint(Graphics gfx) {
        ++frameCounter;
        gfx.setFont(fontMedium);
        switch (state) {
            case stateIntroFirst:
                drawSplashImage(gfx, stateIntroFirst);
                break;
            case stateIntroSecond:
                drawSplashImage(gfx, stateIntroSecond);
                break;
            case stateIntroThird:
                drawSplashImage(gfx, stateIntroThird);
                break;
            case stateIntroEnd:
                drawSplashImage(gfx, stateIntroEnd);
                // Anchor 36 is BOTTOM|LEFT, so image 42 sits in the bottom-left corner.
                gfx.drawImage(SpriteRenderer.getImage(42), 0, 320, 36);
                break;
            case stateLoadingStory:
                drawLoading(gfx);
                break;
            case stateTitleMenu:
                GameCanvas.setScroll(0, 0);
                // Every title-menu frame resets the stage, the chapter and firstLoad, so a new
                // game always starts from the prologue.
                prevState = stateTitleMenu;
                fillScreen(gfx, 0);
                drawMenuButtons(0, 80, gfx);
                Game.stage = 0;
                firstLoad = true;
                chapter = 0;
                break;
            case stateGameMenu:
                prevState = stateGameMenu;
                // The menu is drawn at camera coordinates, so the translate is needed to bring it
                // back onto the screen.
                gfx.translate(-GameCanvas.cameraX, -GameCanvas.cameraY);
                drawMenuButtonsAlt(gfx, GameCanvas.cameraX, GameCanvas.cameraY + 80);
                break;
            case stateSettings:
                gfx.translate(-GameCanvas.cameraX, -GameCanvas.cameraY);
                fillScreen(gfx, 0);
                drawSettings(gfx);
                break;
            case stateHelpScreen:
                gfx.translate(-GameCanvas.cameraX, -GameCanvas.cameraY);
                fillScreen(gfx, 0);
                drawHelp(gfx);
                break;
            case stateAbout:
                fillScreen(gfx, 0);
                drawAbout(gfx);
                break;
            case stateInGame:
                prevState = stateInGame;
                game.updateGame();
                game.drawGame(gfx, true);
                ++frameCounter;
                if (resumePending) {
                    // Setting state directly instead of through setState keeps subState and
                    // prevState unchanged for the pause screen.
                    state = statePause;
                }
                break;
            case statePause:
                gfx.setColor(16777215);
                gfx.drawString("暂     停", 120, 160, 16 | 1);
                resumePending = false;
                break;
            case stateDialog:
                // The player keeps animating under the dialog, using the alternate frame update
                // when firstForm is false.
                if (!Game.player.firstForm) {
                    Game.player.updateAltFrame();
                } else {
                    Game.player.update();
                }
                game.drawGame(gfx, true);
                drawDialog(gfx, GameCanvas.cameraX, GameCanvas.cameraY);
                ++frameCounter;
                break;
            case stateResumePrompt:
                game.drawGame(gfx, false);
                ++frameCounter;
                break;
            case stateCurtainOpen:
                // The world is drawn first so the opening bars reveal it.
                game.drawGame(gfx, false);
                drawCurtainOpen(gfx);
                break;
            case stateCurtainClose:
                drawCurtainClose(gfx);
                break;
            case stateCharScene:
                // stateCharScene goes straight to play.
                skipToGame(gfx);
                break;
            case stateEndingText:
                fillScreen(gfx, 0);
                showEndingText();
                break;
            case stateStageEnd:
                game.updateGame();
                game.drawGame(gfx, true);
                advanceAfterFade();
                break;
            case stateContinuePrompt:
                fillScreen(gfx, 0);
                drawContinuePrompt(gfx);
                break;
            case stateExit:
                fillScreen(gfx, 0);
                exitGame(gfx);
                break;
            case stateStory:
                drawStoryText(gfx);
                break;
            default:
                break;
        }
        flushSprites(gfx);
    }

    public void showNotify() {
        // Returning while paused passes through stateInGame for one frame, so the
        // world is drawn once before paint switches back to pause.
        if (state == statePause) {
            setState(stateInGame);
            resumePending = true;
            repaint();
        }
    }

    public void hideNotify() {
        // The game is paused only when it is hidden during play. Menus and other screens keep
        // their state.
        if (state == stateInGame) {
            setState(statePause);
        }
    }
}
