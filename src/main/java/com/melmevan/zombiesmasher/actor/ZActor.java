/*
 * Base scene2d actor for moving characters. It keeps a front animation and optional left and right
 * animations positioned together, and chooses the current one from the sign and size of each
 * horizontal step. move() is the entry point. It first pulls an actor back inside the horizontal
 * bounds. Otherwise it asks checkMove, which tests the target box against the stage's sorted
 * children before and after this actor, and then applies the chosen step through setPosition,
 * checkChangeFlash and changeDirection. It also spawns short floating groups for a combo count, a
 * time bonus and a brain bonus that grow, fade and remove themselves, and it unlocks score
 * achievements.
 */
package com.melmevan.zombiesmasher.actor;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.melmevan.zombiesmasher.data.ZActorInfo;
import com.melmevan.zombiesmasher.data.ZData;
import com.melmevan.zombiesmasher.stages.ActorStage;
import com.melmevan.zombiesmasher.stages.UIStage;
import com.melmevan.zombiesmasher.utils.Assets;
import com.melmevan.zombiesmasher.utils.GameSettings;

import java.util.Random;

/***
 * 游戏中角色的基类
 * 主要负责角色的移动、碰撞检测等
 */
public abstract class ZActor extends Actor {

    protected ZActorInfo.ActorType ztype;
    protected FlashElements currentFlash;//当前参与绘制的动画
    /**
     * Kept equal to the Actor's x and y by setPosition, which also moves every non-null animation;
     * move() and drawBounding read these fields rather than getX and getY.
     */
    protected float px, py;//位置
    /**
     * Extents of the front animation relative to the position; setBounding turns them into the
     * Actor's width maxx - minx and height maxy - miny, which the overlap checks use as the
     * collision box.
     */
    protected float minx, maxx, miny, maxy;
    protected long corpse_EXIST_TIME = 1000;//尸体存在时间
    protected long blood_EXIST_TIME = 1500;//血迹存在时间

    /**
     * checkMove also uses this value as a rotating fallback when blocked: it tries right from 1,
     * left from -1 and front from 0, and advances to the next option after each failed try.
     */
    protected int direction = 0;// 方向  left -1 front 0 right 1
    /**
     * MOVESX is applied once per move() call while px is beyond a side boundary; 2.1 exceeds
     * threshold, so the matching side animation is selected while the actor drifts back.
     */
    protected final float MOVESX = 2.1f, MOVESY = -2.1f;// 超出边界时往回移动的步长
    /**
     * checkChangeFlash switches to a side animation only when the step is larger than this in
     * magnitude, so a step of 1.5 or exactly 2 keeps the front animation.
     */
    public final float threshold = 2f;//改变方向的阀值
    public static final float SPEED_X_LIMIT = 10f;//角色左右移动的速度的绝对值上限
    public static final float LEFT_BOUNDARY = -30;//左边界
    public static final float BOTTOM_BOUNDARY = -150;//底边界
    public static final float RIGHT_BOUNDARY = 420;//右边界

    /**
     * State codes for changeFlash; they differ from the -1, 0, 1 values stored in direction.
     */
    public static final int LEFT = 0;
    public static final int FRONT = 1;
    public static final int RIGHT = 2;

    float speedx = 0, speedy = 0;//表示沿X,Y轴的速度
    /**
     * touchDown sets istouchbaby instead of istouch once haveChangeShape is true.
     */
    boolean istouch = false, istouchbaby = false;
    boolean haveChangeShape = false;
    /**
     * While true, drawBounding builds its outline mesh; it is cleared after the first build.
     */
    boolean bfirst = true;

    /**
     * Result codes of checkMove, consumed by the switch in move().
     */
    final public int MOVELEFT = 101, MOVERIGHT = 102, MOVEFRONT = 103, MOVEXY = 104, NOMOVE = 105;
    Random random = new Random();

    Image combeImage;
    Label comboLabel;
    Group comboGroup;
    Group addtimeGroup;
    InputListener inputlistener;
    protected FlashElements frontFlash;
    protected FlashElements leftFlash;
    protected FlashElements rightFlash;
    boolean isMeat = false;
    boolean bcanmovexy;
    boolean bshouldfast;
    boolean bshouldleft;

    public ZActor(Fanimation leftanimation, Fanimation frontanimation, Fanimation rightanimation) {
        super();
        // The front animation is required because it is dereferenced without a check and supplies
        // the bounding box. Left and right may be null; checkChangeFlash then keeps the current
        // animation for large steps in that direction.
        frontFlash = new FlashElements(frontanimation.flashElement, new Vector2(0, 0), true);
        if (leftanimation != null) {
            leftFlash = new FlashElements(leftanimation.flashElement, new Vector2(0, 0), true);
        }
        if (rightanimation != null) {
            rightFlash = new FlashElements(rightanimation.flashElement, new Vector2(0, 0), true);
        }
        isDead = false;
        bsetDead = false;
        shadowtxt = new TextureRegion(Assets.shadowtr);
        // Runs while px and py are still 0, so the Actor bounds start at the origin with the front
        // animation's size.
        setBounding(frontanimation.minx, frontanimation.miny, frontanimation.maxx, frontanimation.maxy);
        // Makes the front animation current, plays it and sets direction to 0 before the first
        // move.
        changeFlash(FRONT);
        setPosition(0, 0);
        setSpeed(0, 0);
        bfirstchangespeedx = false;
    }

    public void setZType(ZActorInfo.ActorType type) {
        ztype = type;
    }

    public ZActorInfo.ActorType getZType() {
        return ztype;
    }

    /**
     * Registers a listener that marks the actor as touched and calls changeDeadState(true), which
     * does nothing at this level.
     */
    public void addTouchDownListener() {
        inputlistener = new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Log.w("TouchEvent--------********------------touchDown", "x  " + x + "     " + this.toString());
                if (haveChangeShape) {
                    istouchbaby = true;
                } else {
                    istouch = true;
                }
                changeDeadState(true);
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                istouch = false;
            }

        };
        addListener(inputlistener);
    }

    /**
     * Counts a hit in the shared combo counter; a popup appears only from the second consecutive
     * hit. For example, the first hit raises the count to 1 and shows nothing, and the next shows
     * "2". The image and label come from UIStage pools and go back there when the animation ends.
     * getParent() is used without a check, so the actor must be attached when this is called.
     */
    protected void proCombo(boolean shouldFast) {
        ZData.ComboCount++;
        if (ZData.ComboCount > 1) {
            comboGroup = new Group();
            combeImage = UIStage.combeImagePool.obtain();
            combeImage.setPosition(0, 0);
            combeImage.setTouchable(Touchable.disabled);
            comboLabel = UIStage.combeLabelPool.obtain();
            comboLabel.setText("" + ZData.ComboCount);
            comboLabel.setPosition(120, 25);
            comboLabel.setTouchable(Touchable.disabled);
            comboGroup.addActor(combeImage);
            comboGroup.addActor(comboLabel);
            comboGroup.setTouchable(Touchable.disabled);
            // shouldFast places the popup 185 above the actor instead of 85.
            if (shouldFast) {
                comboGroup.setPosition(getX(), getY() + 185);
            } else {
                comboGroup.setPosition(getX(), getY() + 85);
            }
            getParent().addActor(comboGroup);
            ScaleToAction scaletoaction = new ScaleToAction();
            scaletoaction.setScale(1);
            scaletoaction.setDuration(0.5f);
            AlphaAction alphaaction = new AlphaAction();
            alphaaction.setAlpha(0);
            alphaaction.setDuration(0.5f);
            ParallelAction par = new ParallelAction();
            par.addAction(scaletoaction);
            par.addAction(alphaaction);
            // Alpha is reset to 1 and scale to 0.7 so the parallel action grows the group from 0.7
            // to 1 while fading it from 1 to 0 over 0.5 seconds.
            Color c = comboGroup.getColor();
            c.a = 1;
            comboGroup.setColor(c);
            comboGroup.setScale(0.7f);
            // Final copies capture this combo's instances, because the fields are overwritten by
            // the next combo before this animation finishes.
            final Group group = comboGroup;
            final Image image = combeImage;
            final Label label = comboLabel;
            RunnableAction run = new RunnableAction();
            run.setRunnable(new Runnable() {
                @Override
                public void run() {
                    group.remove();
                    UIStage.combeImagePool.free(image);
                    UIStage.combeLabelPool.free(label);
                }
            });
            // The runnable comes after the parallel action, so the group is removed and its pieces
            // are freed only once the fade is done.
            SequenceAction seq = new SequenceAction();
            seq.addAction(par);
            seq.addAction(run);
            comboGroup.addAction(seq);
        }
    }

    /**
     * Shows a "+5" clock popup 15 above the actor, built from new actors on each call. With no
     * parent the group is never added to a stage, so its actions never run.
     */
    public void addTimeAnimation() {
        addtimeGroup = new Group();
        Image image = new Image(Assets.atlasTexture1.findRegion("clock"));
        image.setPosition(0, 0);
        Label label = new Label("+5", ZData.globalLabelStyle);
        label.setPosition(60, 0);
        addtimeGroup.addActor(image);
        addtimeGroup.addActor(label);
        addtimeGroup.setPosition(getX(), getY() + 15);
        if (this.getParent() != null) {
            getParent().addActor(addtimeGroup);
        }
        ScaleToAction scaletoaction = new ScaleToAction();
        scaletoaction.setScale(1);
        scaletoaction.setDuration(0.5f);
        AlphaAction alphaaction = new AlphaAction();
        alphaaction.setAlpha(0);
        alphaaction.setDuration(0.5f);
        ParallelAction par = new ParallelAction();
        par.addAction(scaletoaction);
        par.addAction(alphaaction);
        Color c = addtimeGroup.getColor();
        c.a = 1;
        addtimeGroup.setColor(c);
        addtimeGroup.setScale(0.7f);
        final Group group = addtimeGroup;
        RunnableAction run = new RunnableAction();
        run.setRunnable(new Runnable() {
            @Override
            public void run() {
                group.remove();
            }
        });
        SequenceAction seq = new SequenceAction();
        seq.addAction(par);
        seq.addAction(run);
        addtimeGroup.addAction(seq);
    }

    Group addBrainGroup;

    /**
     * Shows a "+1" brain popup like the time bonus, but with the brain image scaled by 1.66 and a
     * label style built on each call from the number48 font file and atlas region.
     */
    public void addBrainAnimation() {
        addBrainGroup = new Group();
        Image image = new Image(Assets.atlasTexture2.findRegion("brain"));
        image.setPosition(0, 0);
        image.setScale(1.66f);
        Label.LabelStyle labesl = new Label.LabelStyle(
                new BitmapFont(
                        Gdx.files.internal("font/number48.fnt"),
                        Assets.atlasTexture1.findRegion("number48"), false),
                null);
        Label label = new Label("+1", labesl);
        label.setPosition(85, 0);
        addBrainGroup.addActor(image);
        addBrainGroup.addActor(label);
        addBrainGroup.setPosition(getX(), getY() + 15);
        if (getParent() != null) {
            getParent().addActor(addBrainGroup);
        }
        ScaleToAction scaletoaction = new ScaleToAction();
        scaletoaction.setScale(1);
        scaletoaction.setDuration(0.5f);
        AlphaAction alphaaction = new AlphaAction();
        alphaaction.setAlpha(0);
        alphaaction.setDuration(0.5f);
        ParallelAction par = new ParallelAction();
        par.addAction(scaletoaction);
        par.addAction(alphaaction);
        Color c = addBrainGroup.getColor();
        c.a = 1;
        addBrainGroup.setColor(c);
        addBrainGroup.setScale(0.7f);
        final Group group = addBrainGroup;
        RunnableAction run = new RunnableAction();
        run.setRunnable(new Runnable() {
            @Override
            public void run() {
                group.remove();
            }
        });
        SequenceAction seq = new SequenceAction();
        seq.addAction(par);
        seq.addAction(run);
        addBrainGroup.addAction(seq);
    }

    /**
     * Returns whichever animation checkChangeFlash or changeFlash last made current.
     */
    public FlashElements getFlash() {
        return currentFlash;
    }

    /**
     * Stores the extents and places the Actor bounds at the current px, py. For example, minx -40
     * and maxx 40 give a width of 80.
     */
    public void setBounding(float minx, float miny, float maxx, float maxy) {
        this.minx = minx;
        this.maxx = maxx;
        this.miny = miny;
        this.maxy = maxy;
        super.setBounds(px, py, maxx - minx, maxy - miny);
    }

    Mesh	lineMesh;
    /**
     * The mesh vertices come from px and py at the first call only, so the outline shows the box
     * where it was when first drawn. Rendering uses primitive type 2, GL_LINE_LOOP, which closes
     * the four corners into a rectangle.
     */
    public void drawBounding() {
        if (bfirst) {
            lineMesh = new Mesh(true, 4, 4, new VertexAttribute(0, 3, "line_position"));
            lineMesh.setVertices(
                    new float[] {
                            minx + px, miny + py, 0, maxx + px,
                            miny + py, 0, maxx + px, maxy + py, 0, minx + px, maxy + py, 0});
            Gdx.gl10.glLineWidth(2);
            Gdx.gl10.glColor4f(255, 0, 0, 1);
            lineMesh.setIndices(new short[] {0, 1, 2, 3});
            bfirst = false;
        }
        lineMesh.render(2, 0, 4);
    }

    /**
     * Moves the stored position, each non-null animation and the Actor together, so all three
     * animations stay aligned whichever one is current.
     */
    @Override
    public void setPosition(float x, float y) {
        this.px = x;
        this.py = y;
        if (leftFlash != null) {
            leftFlash.setPosition(new Vector2(px, py));
        }
        if (frontFlash != null) {
            frontFlash.setPosition(new Vector2(px, py));
        }
        if (rightFlash != null) {
            rightFlash.setPosition(new Vector2(px, py));
        }
        super.setPosition(x, y);
    }

    /**
     * Hook with no behaviour at this level; touchDown calls it with true.
     */
    public void changeDeadState(boolean attack) {}

    protected boolean isDead;
    public boolean isDead() {
        return isDead;
    }

    /**
     * Reads the sorted children from the stage, so the stage must be an ActorStage. The overlap
     * checks return true when the box is free. The first actor in the list checks only later
     * siblings, and the others first check earlier ones. If the diagonal target is clear of
     * earlier siblings, MOVEXY is chosen when it is also clear of later ones, else MOVEFRONT. If
     * it is blocked, one sidestep is tried per call. For example, with direction 1 and the right
     * blocked, direction becomes -1 and NOMOVE is returned; on the next call a free left gives
     * MOVELEFT.
     */
    protected int checkMove(float x, float y, float dx, float dy) {
        sibling = ((ActorStage)getStage()).getSortChildren();
        int index = sibling.indexOf(this, true);
        if (index == 0) {// 如果处于这些动物第一个就直接移动
            if (checkOverlapAfterIndex(x + dx, y + dy, sibling, index)) {
                return MOVEXY;
            } else {
                return MOVEFRONT;
            }
        } else {
            if (checkOverlapBeforeIndex(x + dx, y + dy, sibling, index)) {
                if (checkOverlapAfterIndex(x + dx, y + dy, sibling, index)) {
                    return MOVEXY;
                } else {
                    return MOVEFRONT;
                }
            } else {// 移动有重合
                /* 依次尝试朝其他方向移动 */
                if (checkOverlapBeforeIndex(x, y, sibling, index)) {
                    if (direction == 1) {
                        if (checkOverlapBeforeIndex(x + Math.abs(dx), y, sibling, index)) {
                            return MOVERIGHT;
                        } else {
                            direction = -1;
                        }
                    } else if (direction == -1) {
                        if (checkOverlapBeforeIndex(x - Math.abs(dx), y, sibling, index)) {
                            return MOVELEFT;
                        } else {
                            direction = 0;
                        }
                    } else if (direction == 0) {
                        // The front probe tests y - |dy|, while move() applies py + dy for
                        // MOVEFRONT.
                        if (checkOverlapBeforeIndex(x, y - Math.abs(dy), sibling, index)) {
                            return MOVEFRONT;
                        } else {
                            direction = 1;
                        }
                    }
                }
                return NOMOVE;
            }
        }
    }

    /**
     * @param x 要移动到的位置X坐标(包括动画开始的偏移)
     * @param y 要移动到的位置Y坐标
     * @param sibling 排序后的角色列表
     * @param index      当前的ZActor在stage中的index
     */
    protected boolean checkOverlapAfterIndex(float x, float y, SnapshotArray<Actor> sibling,
                                             int index) {
        boolean result = true;
        int count = sibling.size;
        for (int i = index + 1; i < count; i++) {
            Actor actor = sibling.get(i);
            if (actor.getY() > y + this.getHeight()) {
                break;
            }

            // Open-interval test on x only. For example, x 100 and width 80 against a sibling at
            // 150 of width 50 overlaps, because 180 > 150. Edges that only touch count as free.
            if (x > actor.getX()) {
                if (x < actor.getX() + actor.getWidth()) {
                    result = false;
                    break;
                }
            } else {// x <= actor.getX()
                if (x + this.getWidth() > actor.getX()) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * @param x 要移动到的位置X坐标(包括动画开始的偏移)
     * @param y 要移动到的位置Y坐标
     * @param sibling 排序后的角色列表
     * @param index      当前的ZActor在stage中的index
     */
    protected boolean checkOverlapBeforeIndex(float x, float y, SnapshotArray<Actor> sibling,
                                              int index) {
        boolean result = true;
        for (int i = index - 1; i >= 0; i--) {
            Actor actor = sibling.get(i);

            if (actor.getY() + actor.getHeight() < y) {
                break;
            }
            if (x > actor.getX()) {
                if (x < actor.getX() + actor.getWidth()) {
                    result = false;
                    break;
                }
            } else {// x <= actor.getX()
                if (x + this.getWidth() > actor.getX()) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns false only for NOMOVE. The boundary pull-back is checked first and ignores dx. Then
     * a step landing strictly between the boundaries goes through checkMove. Otherwise the step is
     * reflected.
     */
    public boolean move(float dx, float dy) {
        if (this.px > RIGHT_BOUNDARY) {// 超出右边界则往回移动
            setPosition(this.px - MOVESX, py);
            checkChangeFlash(-MOVESX);
            changeDirection(-MOVESX);
            return true;
        } else if (this.px < LEFT_BOUNDARY) {// 超出左边界则往回移动
            setPosition(this.px + MOVESX, py);
            checkChangeFlash(MOVESX);
            changeDirection(MOVESX);
            return true;
        } else if (this.px + dx < RIGHT_BOUNDARY && this.px + dx > LEFT_BOUNDARY) {
            int type = checkMove(this.px, py, dx, dy);
            switch (type) {
                case MOVELEFT:
                    setPosition(this.px - Math.abs(dx), py);
                    checkChangeFlash(-Math.abs(dx));
                    changeDirection(-Math.abs(dx));
                    return true;
                case MOVEFRONT:
                    setPosition(this.px + 0, py + dy);
                    checkChangeFlash(0);
                    changeDirection(0);
                    return true;
                case MOVERIGHT:
                    setPosition(this.px + Math.abs(dx), py);
                    checkChangeFlash(Math.abs(dx));
                    changeDirection(Math.abs(dx));
                    return true;
                case MOVEXY:
                    setPosition(this.px + dx, py + dy);
                    checkChangeFlash(dx);
                    changeDirection(dx);
                    return true;
                case NOMOVE:
                    return false;
                default:
                    return true;
            }
        } else if (this.px + dx <= LEFT_BOUNDARY) {
            speedx = -speedx;
            checkChangeFlash(-dx);
            changeDirection(-dx);
            setPosition(this.px - dx, py);
            return true;
        } else if (this.px + dx >= RIGHT_BOUNDARY) {
            speedx = -speedx;
            checkChangeFlash(-dx);
            changeDirection(-dx);
            setPosition(this.px - dx, py);
            return true;
        }
        // Reached only when px + dx is NaN, since the branches above cover every other value.
        return true;
    }

    /**
     * Ignores the result of move(), so callers always see true even when the actor was blocked.
     */
    public boolean updatePosition(float dx, float dy) {
        move(dx, dy);
        return true;
    }

    protected TextureRegion shadowtxt;

    /**
     * Picks a random sign and a magnitude in [0.1, 3.1).
     */
    private void randomSpeedX() {
        int sign = random.nextBoolean() ? -1 : 1;
        speedx = sign * (random.nextFloat() * 3 + 0.1f);
    }

    /**
     * Maps the sign of dx to direction; a zero step means front.
     */
    public void changeDirection(float dx) {
        if (dx < 0) {
            // 向左移动
            direction = -1;
        } else if (dx > 0) {
            direction = 1;
        } else {
            direction = 0;
        }
    }

    /**
     * play() is called only when the current animation actually changes, so an animation already
     * showing is not restarted every frame.
     */
    public void checkChangeFlash(float dx) {
        if (dx > threshold) {
            if (currentFlash != rightFlash && rightFlash != null) {
                currentFlash = rightFlash;
                rightFlash.play();
            }
        } else if (dx < -threshold) {
            if (currentFlash != leftFlash && leftFlash != null) {
                currentFlash = leftFlash;
                leftFlash.play();
            }
        } else {
            if (currentFlash != frontFlash) {
                currentFlash = frontFlash;
                frontFlash.play();
            }
        }
    }

    public void setSpeed(float dx, float dy) {
        this.speedx = dx;
        this.speedy = dy;
    }

    /**
     * LEFT and RIGHT dereference the side animations without a check, so they need those
     * animations to have been given. Any other code leaves the state unchanged.
     */
    public void changeFlash(int state) {
        switch (state) {
            case LEFT: {
                currentFlash = leftFlash;
                direction = -1;
                leftFlash.play();
                break;
            }
            case RIGHT:
                currentFlash = rightFlash;
                direction = 1;
                rightFlash.play();
                break;

            case FRONT: {
                currentFlash = frontFlash;
                direction = 0;
                frontFlash.play();
                break;
            }

        }

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    /**
     * super.act is not called, so actions attached directly to this actor are not advanced; the
     * popups carry their actions on their own groups.
     */
    @Override
    public void act(float delta) {
    }

    public float getSpeedX() {
        return speedx;
    }

    /**
     * The sorted child list from the last checkMove call.
     */
    SnapshotArray<Actor> sibling;

    public void setSpeedX(float x) {
        speedx = x;
    }

    public void setSpeedY(float y) {
        speedy = y;
    }

    public float getSpeedY() {
        return speedy;
    }

    public float getPositionY() {
        return py;
    }

    /**
     * Cleared in the constructor and otherwise only read and written through its accessors.
     */
    boolean bfirstchangespeedx = false;

    public boolean getFirstChangeSpeedX() {
        return bfirstchangespeedx;
    }

    public void setFirstChangeSpeedX(boolean b) {
        bfirstchangespeedx = b;
    }

    /**
     * Cleared in the constructor alongside isDead.
     */
    protected boolean bsetDead;

    /**
     * Checks achievements 16 to 19 in order and skips any already unlocked. At most one is
     * unlocked per call, and each awards 3 brains. The score thresholds depend on gameMode.
     */
    public void checkAchieveScore() {
        // Reads the shared score and game mode.
        for (int i = 16; i <= 19; i++) {
            if (GameSettings.getInstance().getAchieve(i))
                continue;
            boolean bachieve = false;
            switch (i) {
                case 16:
                    if (ZData.gamescore >= 2000 && ZData.gameMode == 101) {
                        bachieve = true;
                    }
                    break;
                case 17:
                    if (ZData.gamescore >= 20000 && ZData.gameMode == 101) {
                        bachieve = true;
                    }
                    break;
                case 18:
                    if (ZData.gamescore >= 3000 && ZData.gameMode == 102) {
                        bachieve = true;
                    }
                    break;
                case 19:
                    if (ZData.gamescore >= 9000 && ZData.gameMode == 102) {
                        bachieve = true;
                    }
            }
            if (bachieve) {
                GameSettings.getInstance().setAchieve(i, true);
                GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + 3);
                ZData.globalUIStage.addAchieveGroup(i);
                // Stopping here means a score that passes two thresholds unlocks them on separate
                // calls. For example, mode 101 with 25000 points unlocks 16 first and 17 on the
                // next call.
                break;
            }
        }
    }
}
