// Stand-in for GeckoLib's GeoModel, written for this project from the mod's calls: where an
// animatable's geo model, texture and animations are, and the geo model loaded from the class path.
package software.bernie.geckolib.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2960;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;

public abstract class GeoModel<T extends GeoAnimatable> {
    private static final Map<class_2960, BakedGeoModel> BAKED = new HashMap<>();

    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public class_2960 getModelResource(T animatable, GeoRenderer<T> renderer) { return getModelResource(animatable); }

    public class_2960 getTextureResource(T animatable, GeoRenderer<T> renderer) { return getTextureResource(animatable); }

    public class_1921 getRenderType(T animatable, class_2960 texture) { return class_1921.method_23578(texture); }

    /** Loads assets/namespace/path once; a missing or broken file is an error. */
    public BakedGeoModel getBakedModel(class_2960 location) {
        // This reads the model from the class path the first time it is asked for and keeps it for
        // the rest of the run. GeckoLib instead serves models it baked from the resource packs on
        // each resource reload.
        synchronized (BAKED) {
            return BAKED.computeIfAbsent(location, GeoModel::load);
        }
    }

    private static BakedGeoModel load(class_2960 location) {
        String path = "assets/" + location.method_12836() + "/" + location.method_12832();
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("Unable to find model file: " + location);
            JsonObject geometry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            List<String> bones = new ArrayList<>();
            for (JsonElement bone : geometry.getAsJsonArray("bones")) {
                if (!bone.getAsJsonObject().has("parent")) bones.add(bone.getAsJsonObject().get("name").getAsString());
            }
            return new BakedGeoModel(List.copyOf(bones));
        } catch (java.io.IOException | RuntimeException e) {
            throw new IllegalStateException("Unable to load geo model " + location, e);
        }
    }
}
