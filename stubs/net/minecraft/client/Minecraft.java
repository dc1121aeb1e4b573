// Stand-in for the game (Minecraft 1.7.10), not the game itself: see README.
package net.minecraft.client;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The client: its world, player, open screen and settings, and the parts of the game loop
 * that hand input, ticks and frames to the mod (the host's members).
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public WorldClient field_71441_e;
    public EntityClientPlayerMP field_71439_g;
    public GuiScreen field_71462_r;
    public GameSettings field_71474_y = new GameSettings();
    public EntityLivingBase field_71451_h;
    public FontRenderer field_71466_p = new FontRenderer();
    public int field_71443_c = 854, field_71440_d = 480;
    /** Host: the server picked in the server list; null in singleplayer. */
    public ServerData serverData;
    private final TextureManager textures = new TextureManager();
    private final SoundHandler sounds = new SoundHandler();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution size = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, size.func_78326_a(), size.func_78328_b());
        }
    }

    public ListenableFuture func_152344_a(Runnable task) {
        task.run();
        return Futures.immediateFuture(null);
    }

    public ServerData func_147104_D() {
        return serverData;
    }

    public TextureManager func_110434_K() {
        return textures;
    }

    public SoundHandler func_147118_V() {
        return sounds;
    }

    /** Host: enters a world as the named player (the connection has been made). */
    public void join(WorldClient world, String name) {
        field_71441_e = world;
        field_71439_g = new EntityClientPlayerMP(world, name);
        field_71451_h = field_71439_g;
    }

    /** Host: a mouse event at scaled screen coordinates, handed to the open screen. */
    public void mouse(int x, int y, int button, boolean down, int wheel) {
        ScaledResolution size = new ScaledResolution(this, field_71443_c, field_71440_d);
        Mouse.setEvent(x * field_71443_c / size.func_78326_a(),
                (size.func_78328_b() - 1 - y) * field_71440_d / size.func_78328_b(), button, down, wheel);
        if (field_71462_r != null) field_71462_r.func_146274_d();
    }

    /** Host: a left click, pressed and let go. */
    public void click(int x, int y) {
        mouse(x, y, 0, true, 0);
        mouse(x, y, 0, false, 0);
    }

    /** Host: a key event; the open screen takes it, else the key bindings and KeyInputEvent do. */
    public void key(int key, char character, boolean down, boolean repeat) {
        Keyboard.setEvent(key, character, down, repeat);
        if (field_71462_r != null) {
            field_71462_r.handleKeyboardInput();
            return;
        }
        if (down) KeyBinding.onTick(key);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }

    /** Host: a client tick. */
    public void tick() {
        if (field_71462_r != null) field_71462_r.func_73876_c();
    }

    /** Host: a frame: the world's last pass, the overlay, then the open screen. */
    public void render(int mouseX, int mouseY) {
        field_71466_p.drawn.clear();
        field_71466_p.places.clear();
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1F));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(1F,
                new ScaledResolution(this, field_71443_c, field_71440_d), RenderGameOverlayEvent.ElementType.ALL));
        if (field_71462_r != null) field_71462_r.func_73863_a(mouseX, mouseY, 1F);
    }
}
