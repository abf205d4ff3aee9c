// Stand-in for Fabric Loader, written for this project (not Fabric's code).
package net.fabricmc.loader.impl.standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.fabricmc.api.EnvType;

/**
 * The java agent (Premain-Class of host-stubs.jar): starts the real Mixin with the stand-in
 * service, adds every discovered mod's mixin configs for this side, and passes each class that
 * loads afterwards through Mixin. Loads no game or mod class itself.
 */
public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.", "com.google.",
        "org.slf4j.", "org.junit.", "org.apache.maven.", "net.fabricmc.loader.impl.standin.",
    };

    private static volatile boolean installed;

    private MixinAgent() {
    }

    /**
     * Fabric Loader applies mixins in its own Knot class loader rather than through a java agent;
     * here every class the agent sees, outside the skipped packages, goes through Mixin.
     */
    public static synchronized void premain(String args, Instrumentation inst) {
        if (installed) return;
        EnvType side = StandInLoader.side();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment()
                .setSide(side == EnvType.SERVER ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        for (String config : StandInLoader.mixinConfigs(side)) {
            Mixins.addConfiguration(config);
        }
        for (Config config : Mixins.getConfigs()) {
            // Lets Mixin's messages say "from mod <id>".
            if (!config.getConfig().hasDecoration(FabricUtil.KEY_MOD_ID)) {
                config.getConfig().decorate(FabricUtil.KEY_MOD_ID, StandInLoader.modOfMixinConfig(config.getName()));
            }
        }
        StandInMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.createTransformer();
        inst.addTransformer(new MixinClassTransformer(transformer));
        installed = true;
    }

    static boolean isInstalled() {
        return installed;
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    private record MixinClassTransformer(IMixinTransformer mixin) implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (internalName == null || redefined != null) return null;
            String name = internalName.replace('/', '.');
            if (skipped(name)) return null;
            try {
                byte[] result = mixin.transformClassBytes(name, name, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                synchronized (System.err) {
                    System.err.println("[StandInLoader] Mixin failed on class " + name + " (loaded without its mixins):");
                    t.printStackTrace();
                }
                return null;
            } finally {
                StandInMixinService.classLoaded(name);
            }
        }
    }
}
