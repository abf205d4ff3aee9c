package cn.ixvemex.royalattire.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9799;
import net.minecraft.class_9801;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps its own 1 MiB buffer with one builder open at a time; asking for another layer submits
 * the open one first, so layers are submitted in the order they were requested.
 */
@Environment(EnvType.CLIENT)
public final class ExclusiveVertexSink extends class_4597.class_4598 implements AutoCloseable {
    private static final Logger LOGGER = LoggerFactory.getLogger("los_gear/vertex-sink");
    private static final int CAPACITY_BYTES = 1 << 20;
    private final LinkedHashMap<class_1921, class_287> openBuilders = new LinkedHashMap<>();
    public ExclusiveVertexSink() {
        super(new class_9799(CAPACITY_BYTES), new LinkedHashMap<>());
    }
    @Override
    public class_4588 getBuffer(class_1921 layer) {
        // Builders are created lazily, and all of them write into the one field_52156 allocator,
        // which hands an ending builder every byte written since the last end.
        if (!openBuilders.containsKey(layer)) {
            method_22993();
        }
        return openBuilders.computeIfAbsent(layer, l -> new class_287(field_52156, l.method_23033(), l.method_23031()));
    }
    @Override
    public void method_22993() {
        // Iterates over a copy because entries are removed during the loop. A failing layer is
        // logged and the rest are still submitted.
        for (Map.Entry<class_1921, class_287> entry : new ArrayList<>(openBuilders.entrySet())) {
            openBuilders.remove(entry.getKey());
            try {
                submit(entry.getKey(), entry.getValue());
            } catch (Throwable t) {
                LOGGER.warn("[los_gear] 顶点图层交画失败（只丢这一层，不影响其余部分显示）", t);
            }
        }
        // No builder survives a flush, even after a failure.
        openBuilders.clear();
    }
    @Override
    public void method_22994(class_1921 layer) {
        // Removed before submitting, so a layer is never submitted twice.
        class_287 builder = openBuilders.remove(layer);
        if (builder != null) {
            submit(layer, builder);
        }
    }
    @Override
    public void method_37104() {
        method_22993();
    }
    private void submit(class_1921 layer, class_287 builder) {
        class_9801 built = builder.method_60794();
        // Null means nothing was written to this layer.
        if (built == null) {
            return;
        }
        if (layer.method_60894()) {
            built.method_60819(field_52156, RenderSystem.getVertexSorting());
        }
        layer.method_60895(built);
    }
    @Override
    public void close() {
        // Each step has its own try, so the buffer is still freed if flushing throws.
        try {
            method_22993();
        } catch (Throwable t) {
            LOGGER.warn("[los_gear] 私有顶点缓冲提交失败（最多本帧枪的某一层不显示，不影响游戏）", t);
        }
        try {
            field_52156.close();
        } catch (Throwable t) {
            LOGGER.warn("[los_gear] 私有顶点缓冲释放失败", t);
        }
    }
}
