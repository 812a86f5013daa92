/*
 * Hosts a chat screen's pop-out action buttons inside a physics-driven frame layout and opens or
 * closes them through triggerExplosionMenu. Opening turns on physics, gravity and bounds, then
 * gives each button body a linear impulse so the buttons scatter. Closing changes gravity, pushes
 * the bodies sideways with bounds off, and lockDelay ms later zeroes their motion, turns physics
 * off and puts every child back at its bottom-right layout position. isExplosionMenuOpen, isLocked
 * and isAlwaysSend decide whether a toggle runs and which way it goes. Button clicks reach the
 * listener as ChatExplosionMenuItem values, and the open and close paths call the listener without
 * a null check, so setListener must come first.
 */
package com.sysabex.bip.ui.customviews.explosionmenu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jawnnypoo.physicslayout.PhysicsFrameLayout;
import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.customviews.explosionmenu.ChatExplosionMenuItem;
import com.sysabex.biputil.ui.base.customviews.explosionmenu.ViewCoordinates;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jbox2d.common.Vec2;

import unnamed.ChatExplosionMenuListener;
import unnamed.FeatureFlags;
import unnamed.ImageLoader;
import unnamed.PhysicsBody;
import unnamed.PhysicsWorld;

public class ChatExplosionMenu extends RelativeLayout implements View.OnClickListener{

    private static final String TAG = ChatExplosionMenu.class.getSimpleName();

    /**
     * It is related with positioning to corner
     */
    private PhysicsFrameLayout physics_layout;
    /**
     * Scratch holder reused by translateZero for each child's layout params; it carries no state
     * between calls.
     */
    private FrameLayout.LayoutParams params;
    /**
     * Child view id mapped to the x/y that child had after the first layout pass; translateZero
     * looks up an entry for every child still in physics_layout.
     */
    private HashMap<Integer,ViewCoordinates> viewCoords;

    /**
     * Physic Body Definitions
     */
    private PhysicsWorld physics;
    private PhysicsBody bodyShadow;
    /**
     * Refreshed by initPhysicProp before every impulse burst. Only the payment and follow-me
     * bodies are null-checked there, the two whose views removeSendMoney and removeFollowMe can
     * take out; easy-log is guarded by isEasyLogAvailable instead.
     */
    private PhysicsBody bodyLocationFab, bodyPaymentFab, bodyBuzzFab, bodyContactFab, bodyGalleryFab, bodyDocumentFab, bodyFollowmeFab, bodyEasyLogFab;

    /**
     * ExplosionMenu Items
     */
    private View explosion_menu_container, shadow_fab;
    private BipImageView chat_main_fab;
    private View chat_main_button,chat_location_fab, chat_buzz_fab, chat_contact_fab, chat_easy_log_fab;
    private BipImageView chat_payment_fab, chat_gallery_fab, chat_document_fab, chat_followme_fab;

    /**
     * State Parameter
     */
    private boolean isExplosionMenuOpen = false;
    /**
     * Stays true until a post pass finds both physics and its world non-null, so the initial
     * gravity and disable step happens once.
     */
    private boolean isFirstTime = true;
    /**
     * While true, triggerExplosionMenu does nothing and the main button shows the send icon.
     */
    private boolean isAlwaysSend = false;

    /**
     * Physic Constants
     */
    private float baseForce = -2.f;
    private float gravityX = 8.f;
    /**
     * Used only while closing, pulling sideways the opposite way from the +8 used while open.
     */
    private float gravityXWithoutBounds = -5.f;

    private float gravityY = 12.f;
    /**
     * Closing gravity on Y is 15, stronger than the 12 used while open.
     */
    private float gravityYWithoutBounds = 15.f;
    /**
     * Milliseconds between starting a close and the delayed reset that finishes it.
     */
    private int lockDelay = 800;

    /**
     * Other parameters
     */
    private AtomicBoolean isLocked = new AtomicBoolean(false);
    private ChatExplosionMenuListener listener;
    private Context mContext;
    /**
     * Read once when the view is built; when false the easy-log view is taken out of the layout
     * and its body is never looked up or pushed.
     */
    private boolean isEasyLogAvailable = FeatureFlags.easyLogEnabled;

    public ChatExplosionMenu(Context context) {
        this(context, null);
    }

    public ChatExplosionMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatExplosionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        initFromXML(context);
    }


    private void initFromXML(Context context) {
        inflate(context, R.layout.view_chat_explosion_menu, this);

        explosion_menu_container = findViewById(R.id.explosion_menu_container);
        chat_location_fab = findViewById(R.id.chat_location_fab);
        chat_payment_fab = findViewById(R.id.chat_payment_fab);
        chat_buzz_fab = findViewById(R.id.chat_buzz_fab);
        chat_contact_fab = findViewById(R.id.chat_contact_fab);
        chat_gallery_fab = findViewById(R.id.chat_gallery_fab);
        chat_document_fab = findViewById(R.id.chat_document_fab);
        chat_followme_fab = findViewById(R.id.chat_followme_fab);
        chat_easy_log_fab = findViewById(R.id.chat_easy_log_fab);
        chat_main_fab = findViewById(R.id.chat_main_fab);
        chat_main_button = findViewById(R.id.chat_main_button);
        shadow_fab = findViewById(R.id.shadow_fab);
        physics_layout = findViewById(R.id.physics_layout);

        // The easy-log view is removed before the listeners and the first post pass run, so every
        // later child loop skips it and getOriginalXY records no entry for it.
        if (!isEasyLogAvailable) {
            physics_layout.removeView(chat_easy_log_fab);
        }
        else {
            chat_easy_log_fab.setOnClickListener(this);
        }
        chat_location_fab.setOnClickListener(this);
        chat_payment_fab.setOnClickListener(this);
        chat_buzz_fab.setOnClickListener(this);
        chat_contact_fab.setOnClickListener(this);
        chat_gallery_fab.setOnClickListener(this);
        chat_document_fab.setOnClickListener(this);
        chat_followme_fab.setOnClickListener(this);
        chat_main_button.setOnClickListener(this);

        // Children start hidden and unclickable; only expandFabMenu shows them.
        setPhysicBodiesClickable(false);

        // Posted so it runs after layout, when getX/getY give real positions; the coordinates are
        // captured first, then physics is switched off and every child is reset to rest.
        physics_layout.post(() -> {
            getOriginalXY();
            if (isFirstTime) {
                physics = physics_layout.getPhysics();
                if (physics != null && physics.getWorld() != null) {
                    physics.setGravityX(gravityX);
                    physics.disablePhysics();
                    isFirstTime = false;
                }
            }
            translateZero();
            clearForceVelocity();
        });


        // Every created body triggers a full reference refresh, so the body fields follow the
        // views that are present.
        physics_layout.getPhysics().setOnBodyCreatedListener(new PhysicsWorld.OnBodyCreatedListener() {
            @Override
            public void onBodyCreated(View view, PhysicsBody physicsBody) {
                initPhysicProp();
            }
        });

    }


    /**
     *   Fab butonlarının physic body referanslarını günceller.
     */
    private void initPhysicProp() {

        // A body can be created before the post block has stored physics, so the reference is
        // fetched here when still missing.
        if (physics == null) {
            physics = physics_layout.getPhysics();
        }

        bodyLocationFab = physics.findBodyById(R.id.chat_location_fab);
        bodyBuzzFab = physics.findBodyById(R.id.chat_buzz_fab);
        bodyContactFab = physics.findBodyById(R.id.chat_contact_fab);
        bodyPaymentFab = physics.findBodyById(R.id.chat_payment_fab);
        bodyGalleryFab = physics.findBodyById(R.id.chat_gallery_fab);
        bodyDocumentFab = physics.findBodyById(R.id.chat_document_fab);
        bodyFollowmeFab = physics.findBodyById(R.id.chat_followme_fab);
        if (isEasyLogAvailable) {
            bodyEasyLogFab = physics.findBodyById(R.id.chat_easy_log_fab);
        }
    }


    /**
     *  collapseFabMenu
     */
    public void collapseFabMenu(boolean chatInputOpen) {

        ViewCompat.C(chat_main_fab).e(0).f()
                .a(500).a(new OvershootInterpolator(10))
                .e();

        // Starts the delayed close; the open flag is cleared only lockDelay ms later.
        removeBounds(chatInputOpen);
    }

    /**
     *   expandFabMenu
     */
    private void expandFabMenu() {

        ViewCompat.C(chat_main_fab).e(45).f()
                .a(500).a(new OvershootInterpolator(10))
                .e();

        // Without physics the buttons still become visible and clickable, but they do not move.
        if(physics != null){
            // Forces left from an earlier run are cleared before gravity is set and the impulse
            // burst is applied.
            physics.getWorld().clearForces();
            physics.enableBounds();
            physics.setGravityX(gravityX);
            physics.setGravityY(gravityY);
            physics.enablePhysics();
            forceUpLeftLinearImpulse();

        }

        // The open flag is set only after the listener has been told, and with no lock check, so a
        // second call while open reverses it through collapse.
        setPhysicBodiesClickable(true);
        listener.onExplosionMenuOpen();
        isExplosionMenuOpen = true;
    }


    /**
     * Rebuilds the map from scratch each time; children added later get no entry.
     */
    private void getOriginalXY() {
        viewCoords = new HashMap<>();
        for (int ii = 0; ii < physics_layout.getChildCount(); ii++) {
            ViewCoordinates item = new ViewCoordinates();
            item.type = physics_layout.getChildAt(ii).getId();
            item.x = physics_layout.getChildAt(ii).getX();
            item.y = physics_layout.getChildAt(ii).getY();
            viewCoords.put(physics_layout.getChildAt(ii).getId(), item);
        }
    }


    private void removeBounds(final boolean chatInputOpen) {
        if (physics == null) return;

        // Bounds go off after the sideways push and come back on only in the delayed step, so the
        // bodies move without walls for lockDelay ms.
        physics.getWorld().clearForces();
        physics.setGravityX(gravityXWithoutBounds);
        physics.setGravityY(gravityYWithoutBounds);
        forceLeftLinearImpulse();
        physics.disableBounds();

        isLocked.set(true);
        // The no-argument Handler runs on the calling thread's looper, so the reset happens on
        // that thread after lockDelay (800 ms).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Bounds come back and motion is zeroed before physics is disabled and the views
                // are moved, so the bodies are at rest when placed back.
                physics.enableBounds();
                physics.getWorld().clearForces();
                clearForceVelocity();
                physics.disablePhysics();
                translateZero();
                setPhysicBodiesClickable(false);
                // The chat input is shown before onExplosionMenuClosed, and isLocked is cleared
                // last so no toggle can run in the middle of the reset.
                if (chatInputOpen) {
                    listener.showChatInput();
                }
                listener.onExplosionMenuClosed();
                isExplosionMenuOpen = false;
                isLocked.set(false);
            }
        }, lockDelay);

    }


    /**
     * The final setTranslationX/Y(0) calls, together with BOTTOM|RIGHT gravity and
     * setLayoutParams, leave each child at its laid-out corner position.
     */
    private void translateZero() {
        for (int ii = 0; ii < physics_layout.getChildCount(); ii++) {
            View view = physics_layout.getChildAt(ii);
            view.setX(viewCoords.get(view.getId()).x);
            view.setY(viewCoords.get(view.getId()).y);
            view.setTranslationX(0);
            view.setTranslationY(0);
            params = (FrameLayout.LayoutParams) physics_layout.getChildAt(ii).getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            physics_layout.getChildAt(ii).setLayoutParams(params);
        }
    }


    /**
     * Zeroes the velocity and force vectors of each child's body; children without a body are
     * skipped. Returns at once if physics was never stored.
     */
    private void clearForceVelocity() {
        if (physics == null) return;

        for (int ii = 0; ii < physics_layout.getChildCount(); ii++) {
            PhysicsBody pb = physics.findBodyById(physics_layout.getChildAt(ii).getId());
            if (pb != null) {
                pb.linearVelocity.setZero();
                pb.force.setZero();
            }
        }
    }


    /**
     * Visibility changes along with clickability; INVISIBLE keeps each child's layout space, so
     * the recorded positions stay valid.
     */
    private void setPhysicBodiesClickable(boolean isClickable) {
        for (int ii = 0; ii < physics_layout.getChildCount(); ii++) {
            physics_layout.getChildAt(ii).setClickable(isClickable);
            physics_layout.getChildAt(ii).setVisibility(isClickable ? View.VISIBLE : View.INVISIBLE);
        }
    }


    /**
     * Impulses are applied at each body's world center, which in Box2D adds no spin. Gallery's Y
     * component leaves out baseForce (-1.7 only), and buzz gets (-2 + 1.7, -2 + -1.5) = (-0.3,
     * -3.5).
     */
    private void forceUpLeftLinearImpulse() {
        initPhysicProp();

        bodyLocationFab.applyLinearImpulse(new Vec2(baseForce + -2.3f, baseForce + -2.8f), bodyLocationFab.getWorldCenter());
        bodyBuzzFab.applyLinearImpulse(new Vec2(baseForce + 1.7f, baseForce + -1.5f), bodyBuzzFab.getWorldCenter());
        bodyContactFab.applyLinearImpulse(new Vec2(baseForce + -0.5f, baseForce + -2.1f), bodyContactFab.getWorldCenter());
        if (bodyPaymentFab != null){
            bodyPaymentFab.applyLinearImpulse(new Vec2(baseForce + -0.5f, baseForce + -2.1f), bodyPaymentFab.getWorldCenter());
        }
        bodyGalleryFab.applyLinearImpulse(new Vec2(baseForce + -1.4f, -1.7f), bodyGalleryFab.getWorldCenter());
        bodyDocumentFab.applyLinearImpulse(new Vec2(baseForce + -1.1f, baseForce + -0.9f), bodyDocumentFab.getWorldCenter());
        if (bodyFollowmeFab != null){
            bodyFollowmeFab.applyLinearImpulse(new Vec2(baseForce + -1.4f, baseForce + -1.9f), bodyFollowmeFab.getWorldCenter());
        }
        if (isEasyLogAvailable){
            bodyEasyLogFab.applyLinearImpulse(new Vec2(baseForce + 0.8f, baseForce + 0.8f), bodyEasyLogFab.getWorldCenter());
        }
    }

    /**
     * Horizontal-only burst (Y = 0) for closing; e.g. document gets -2 + 1.0 = -1.0 and buzz -2 +
     * 0.3 = -1.7.
     */
    private void forceLeftLinearImpulse() {
        initPhysicProp();

        bodyLocationFab.applyLinearImpulse(new Vec2(baseForce + -2.3f, 0.0f), bodyLocationFab.getWorldCenter());
        bodyBuzzFab.applyLinearImpulse(new Vec2(baseForce + 0.3f, 0.0f), bodyBuzzFab.getWorldCenter());
        bodyContactFab.applyLinearImpulse(new Vec2(baseForce + -0.5f, 0.0f), bodyContactFab.getWorldCenter());
        if (bodyPaymentFab != null){
            bodyPaymentFab.applyLinearImpulse(new Vec2(baseForce + -0.5f, 0.0f), bodyPaymentFab.getWorldCenter());
        }
        bodyGalleryFab.applyLinearImpulse(new Vec2(baseForce + -1.3f, 0.0f), bodyGalleryFab.getWorldCenter());
        bodyDocumentFab.applyLinearImpulse(new Vec2(baseForce + 1.0f, 0.0f), bodyDocumentFab.getWorldCenter());
        if (bodyFollowmeFab != null){
            bodyFollowmeFab.applyLinearImpulse(new Vec2(baseForce + -1.4f, 0.0f), bodyFollowmeFab.getWorldCenter());
        }
        if (isEasyLogAvailable){
            bodyEasyLogFab.applyLinearImpulse(new Vec2(baseForce + -0.4f, 0.0f), bodyEasyLogFab.getWorldCenter());
        }
    }


    /**
     * OnClick Listener
     */

    @Override
    public void onClick(View v) {

        // With no listener set, clicks neither report an item nor close the menu.
        if(listener == null) {
            return;
        }

        // Main buton dışındaki tıklamalarda menü kapanır
        if (v.getId() != R.id.chat_main_button) {
            // Passing true makes the delayed reset call showChatInput; the item is reported at
            // once, while the close finishes lockDelay later.
            collapseFabMenu(true);
        }

        // Butonlar için click listener
        switch (v.getId()){

            case R.id.chat_location_fab:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.LOCATION);
                break;

            case R.id.chat_payment_fab:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.SEND_MONEY);
                break;

            case R.id.chat_buzz_fab:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.BUZZ);
                break;

            case R.id.chat_contact_fab:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.CONTACT);
                break;

            case R.id.chat_gallery_fab:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.GALLERY);
                break;

            case R.id.chat_document_fab:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.DOCUMENT);
                break;

            case R.id.chat_followme_fab:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.FOLLOWME);
                break;

            case R.id.chat_easy_log_fab:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.LOG);
                break;

            // The main button only reports MAIN; this handler does not open or close the menu for
            // it.
            case R.id.chat_main_button:
                listener.onClickExplosionMenuItem(ChatExplosionMenuItem.MAIN);
                break;

            default:
                break;
        }
    }


    /**
     *  Menu aç ve kapa
     */
    public void triggerExplosionMenu() {
        // Calls made during the close delay are dropped rather than queued.
        if ((isLocked.get()))
            return;
        if (isAlwaysSend)
            return;

        if (isExplosionMenuOpen) {
            collapseFabMenu(true);
        } else {
            expandFabMenu();
        }
    }

    /**
     *  ChatInput doluysa veya her zaman gönder açıksa send fab icon setlenir,
     *  boşsa Default Explosion Menu Fab Icon
     */
    public void onChatInputTextExist(boolean hasText){
        // mContext is cast to Activity, so the view must be created with an Activity context; no
        // image load starts once the activity is finishing.
        if(!((Activity)mContext).isFinishing()){
            ImageLoader.with(mContext)
                    .load(isAlwaysSend || hasText ? R.drawable.fab_send_icon : R.drawable.fab_icon)
                    .into(chat_main_fab);
        }
    }

    /**
     * Menü açık mı bilgisini döner.
     */
    public boolean isMenuOpen() {
        return isExplosionMenuOpen;
    }


    /**
     *  Always Send Fab
     */
    public void setFabSendIcon(){
        // Unlike onChatInputTextExist, this does not check whether the activity is finishing.
        ImageLoader.with(mContext)
                .load(R.drawable.fab_send_icon)
                .into(chat_main_fab);
    }

    public boolean isAlwaysSend() {
        return isAlwaysSend;
    }

    /**
     * Turning the flag off does not restore the default icon; the next onChatInputTextExist call
     * picks the icon again.
     */
    public void setAlwaysSend(boolean alwaysSend) {
        isAlwaysSend = alwaysSend;
        if(isAlwaysSend){
            setFabSendIcon();
        }
    }

    /**
     * Fab send butonunu gizler
     */
    public void hideMainMenuButton(){
        // When called off the main thread, this re-runs itself on the UI thread; only the main
        // button parts become GONE, and the button children are left alone.
        if( Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ((Activity)mContext).runOnUiThread(this::hideMainMenuButton);
        }
        else {
            chat_main_fab.setVisibility(GONE);
            chat_main_button.setVisibility(GONE);
            shadow_fab.setVisibility(GONE);
        }
    }

    public void showMainMenuButton(){
        // Same thread handling as hideMainMenuButton, restoring the three views to VISIBLE.
        if( Looper.getMainLooper().getThread() != Thread.currentThread()) {
            ((Activity)mContext).runOnUiThread(this::showMainMenuButton);
        }
        else {
            chat_main_fab.setVisibility(VISIBLE);
            chat_main_button.setVisibility(VISIBLE);
            shadow_fab.setVisibility(VISIBLE);
        }
    }

    /**
     *  Chat screen editText focusable operations
     */

    public void setBackgroundFocusable(boolean isFocusable){
        // When focusable, the container draws the fab background and becomes clickable, so touches
        // on it are taken by the container itself.
        explosion_menu_container.setBackgroundResource(isFocusable ? R.color.fab_background : R.color.transparent);
        explosion_menu_container.setFocusable(isFocusable);
        explosion_menu_container.setClickable(isFocusable);
    }

    public void hideMenu(){
        // GONE takes the whole container out of layout, main button included.
        explosion_menu_container.setVisibility(GONE);
    }

    public void showMenu(){
        explosion_menu_container.setVisibility(VISIBLE);
    }


    /**
     * Set Listener
     */
    public void setListener(ChatExplosionMenuListener listener) { this.listener = listener; }

    /**
     * Menu içinden takip et fab butonu kaldırılır
     */
    public void removeFollowMe() {
        // Removes only the first child with this id; the loop stops right after removeViewAt, so
        // the shift in indexes never matters. Its viewCoords entry stays in the map.
        for (int ii = 0; ii < physics_layout.getChildCount(); ii++) {
            if(physics_layout.getChildAt(ii).getId() == R.id.chat_followme_fab) {
                physics_layout.removeViewAt(ii);
                break;
            }
        }

    }

    /**
     * Menu içinden para yolla fab butonu kaldırılır
     */
    public void removeSendMoney() {
        // Same single removal as removeFollowMe; once the view is gone, no loop over
        // physics_layout reaches the payment button.
        for (int ii = 0; ii < physics_layout.getChildCount(); ii++) {
            if(physics_layout.getChildAt(ii).getId() == R.id.chat_payment_fab) {
                physics_layout.removeViewAt(ii);
                break;
            }
        }
    }



}
