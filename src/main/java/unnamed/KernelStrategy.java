/*
 * Applies a requested decoding kernel to the player library's global static settings and reports
 * which kernel was actually installed. selectKernel sets the render type and registers a player
 * manager class with PlayerFactory, then logs the choice using the two name helpers. For EXO it
 * looks up a manager class by reflection; if none is found it runs the IJK branch, so the returned
 * kernel can differ from the one requested. desensitize and formatExtras prepare player error
 * details for the log.
 */
package unnamed;

import android.util.Log;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.List;

/**
 * // 注解: 为解码内核（IJK/Exo/系统）选择策略，并设置渲染类型与播放管理器。
 */
public abstract class KernelStrategy {

    // 注解: 为 Exo 播放管理器的候选类名，按顺序尝试加载。
    public static final List<String> exoCandidates = CollectionUtils.listOf(new String[]{
            "com.shuyu.gsyvideoplayer.exo2.Exo2PlayerManager",
            "tv.danmaku.ijk.media.exo2.Exo2PlayerManager"
    });

    // 注解: 为按请求的内核设置 PlayerFactory；Exo 不可用时回退 IJK。
    public static KernelType selectKernel(KernelType requested, boolean uiCompositing) {
        // The result is the kernel actually configured, so callers should use it rather than the
        // requested value.
        switch (requested) {
            // 注解: 为 IJK：关闭 MediaCodec，uiCompositing 时用 TEXTURE，否则用 GLSURFACE。
            case IJK: {
                GSYVideoType.disableMediaCodec();
                GSYVideoType.enableMediaCodecTexture();
                // Per renderTypeName, true gives 0 (TEXTURE) and false gives 2 (GLSURFACE).
                int renderType = uiCompositing ? 0 : 2;
                GSYVideoType.setRenderType(renderType);
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
                String render = renderTypeName(renderType);
                // The show type is only read back here, never changed, so the log records the
                // value left in place.
                String showType = showTypeName(GSYVideoType.getShowType());
                Logger2.log(Log.DEBUG, "GsyKernelStrategy", new StringBuilder("PlayerFactory → IjkPlayerManager，渲染=").append(render).append(" uiCompositing=").append(uiCompositing).append(" showTypeKept=").append(showType).toString());
                return KernelType.IJK;
            }
            // 注解: 为 Exo：反射加载候选类，uiCompositing 时用 TEXTURE，否则用 GLSURFACE。
            case EXO: {
                // 注解: 为反射查找 Exo2PlayerManager。
                Class exo2 = null;
                // Candidates are tried in list order, and the first one that loads and implements
                // IPlayerManager wins.
                for (String cn : exoCandidates) {
                    Class<?> c;
                    try {
                        // Catching Throwable also covers linkage errors, so any failure to load
                        // simply moves on to the next candidate.
                        c = Class.forName(cn);
                    } catch (Throwable e) {
                        c = null;
                    }
                    // This rejects a class that loads but is not a player manager.
                    if (c != null && IPlayerManager.class.isAssignableFrom(c)) { exo2 = c; break; }
                }
                if (exo2 == null) {
                    Logger2.log(Log.WARN, "GsyKernelStrategy", "Exo 候选类均未加载：" + exoCandidates);
                    Logger2.log(Log.ERROR, "GsyKernelStrategy", "未找到 Exo2PlayerManager，回退 IJK");
                    // The IJK branch never recurses, so this fallback ends after one call and
                    // returns IJK.
                    return selectKernel(KernelType.IJK, uiCompositing);
                }
                // 注解: 为设置渲染与管理器。
                int renderType = uiCompositing ? 0 : 2;
                GSYVideoType.setRenderType(renderType);
                PlayerFactory.setPlayManager(exo2);
                String cn = exo2.getCanonicalName();
                String render = renderTypeName(renderType);
                String showType = showTypeName(GSYVideoType.getShowType());
                Logger2.log(Log.DEBUG, "GsyKernelStrategy",
                        "PlayerFactory → Exo：" + cn + "，渲染=" + render + " uiCompositing=" + uiCompositing + " showTypeKept=" + showType);
                return KernelType.EXO;
            }
            // 注解: 为系统播放器：开启 MediaCodec，uiCompositing 时用 TEXTURE，否则用 SURFACE。
            case SYSTEM: {
                GSYVideoType.enableMediaCodec();
                GSYVideoType.enableMediaCodecTexture();
                // For example, uiCompositing=false gives 1, which is logged as SURFACE.
                int renderType = uiCompositing ? 0 : 1;
                GSYVideoType.setRenderType(renderType);
                PlayerFactory.setPlayManager(SystemPlayerManager.class);
                String render = renderTypeName(renderType);
                String showType = showTypeName(GSYVideoType.getShowType());
                Logger2.log(Log.DEBUG, "GsyKernelStrategy", new StringBuilder("PlayerFactory → SystemPlayerManager，渲染=").append(render).append(" uiCompositing=").append(uiCompositing).append(" showTypeKept=").append(showType).toString());
                return KernelType.SYSTEM;
            }
            default:
                // This is reached only for an enum constant that has no case above; null is
                // returned if the assertion call returns.
                Assertions.unreachable();
                return null;
        }
    }

    public static String renderTypeName(int renderType) {
        switch (renderType) {
            case 0:
                return "TEXTURE";
            case 1:
                return "SURFACE";
            case 2:
                return "GLSURFACE";
            default:
                // Unknown values fall back to the raw number, e.g. 3 gives "type=3", so logging
                // never depends on a complete mapping.
                return "type=" + renderType;
        }
    }

    public static String showTypeName(int showType) {
        switch (showType) {
            // Only -4 and 0 have names; any other value, e.g. 1, is logged as "type=1".
            case -4:
                return "MATCH_FULL";
            case 0:
                return "DEFAULT";
            default:
                return "type=" + showType;
        }
    }

    /** An error text for the log with the query part of any URL in it masked. */
    public static String desensitize(String msg) {
        return msg.replaceAll("(\\w+://[^\\s?]*)\\?[^\\s]*", "$1?***");
    }

    /** The player error's extra values for the log, comma separated. */
    public static String formatExtras(Object[] extras) {
        StringBuilder sb = new StringBuilder();
        for (Object extra : extras) {
            // A comma is written only before the second and later items, so {-38, 0} gives "-38,0"
            // and an empty array gives "".
            if (sb.length() > 0) {
                sb.append(',');
            }
            // A null element is written as "null".
            sb.append(extra);
        }
        return sb.toString();
    }
}
