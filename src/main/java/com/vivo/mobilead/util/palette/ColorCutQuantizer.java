/*
 * Reduces image pixels to a small list of representative swatches by median cut. The constructor
 * packs each pixel to 15-bit RGB with five bits per channel and counts the pixels per packed color
 * in histogram. It then zeroes colors rejected by the filters and collects the distinct survivors,
 * in ascending order, into colors. If there are no more than maxColors of them, each becomes its
 * own swatch. Otherwise a priority queue of ColorBox index ranges over colors is split repeatedly,
 * largest volume first, and each box's count-weighted mean becomes a swatch, which is filtered
 * again. All boxes share the enclosing instance's colors and histogram, and splitting sorts a
 * box's own slice of colors in place.
 */
package com.vivo.mobilead.util.palette;

import strings.StringDecoder;

import android.graphics.Color;

import com.vivo.mobilead.util.palette.Palette.Filter;
import com.vivo.mobilead.util.palette.Palette.Swatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorCutQuantizer {
    /**
     * These values select which channel rotateChannels moves into the top five bits before
     * sorting. Red mode changes nothing, because red already sits highest.
     */
    static final int COMPONENT_BLUE = -1;
    static final int COMPONENT_GREEN = -2;
    static final int COMPONENT_RED = -3;
    /**
     * Orders boxes by descending volume, so the queue head is always the box with the largest RGB
     * extent. Subtraction cannot overflow, because a volume is at most 32768.
     */
    private static final Comparator<ColorBox> comparator = new Comparator<ColorBox>() {
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };
    /**
     * Each box owns a disjoint inclusive index range of this array, and findSplitPoint reorders
     * only within that range.
     */
    final int[] colors;
    final Filter[] filters;
    /**
     * Scratch buffer reused by every isIgnoredColor call.
     */
    private final float[] hsl = new float[3];
    /**
     * Indexed by a packed 15-bit color; each entry holds its pixel count, and ignored colors are
     * set to zero.
     */
    final int[] histogram;
    final List<Swatch> swatches;

    //ColorBox 是支持颜色量化的内容
    public class ColorBox {
        //是颜色数组 colors 的起始索引
        private int lowerIndex;
        //是颜色数组 colors 的最大索引。
        private int upperIndex;
        //最小红色值
        private int minRed;
        //最大红色值
        private int maxRed;
        //最小绿色值
        private int minGreen;
        //最大绿色值
        private int maxGreen;
        //最小蓝色值
        private int minBlue;
        //最大蓝色值
        private int maxBlue;
        //人口
        private int population;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            shrinkBox();
        }

       //一组颜色经过量化成为了一个Swatch 也就是一组颜色
        public final Swatch getAverageColor() {
//            所有的颜色
            final int[] colors = ColorCutQuantizer.this.colors;
            //所有颜色在图片中所占个数。
            final int[] hist = ColorCutQuantizer.this.histogram;
            // Sums each 5-bit channel weighted by its pixel count over the box's range, rounds the
            // means, and widens them back to 8 bits through toRgb. For example, red 31 with count
            // 1 and red 0 with count 3 give 31/4 = 7.75, which rounds to 8 and widens to 64.
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];
                totalPopulation += colorPopulation;
                redSum += ColorCutQuantizer.getRed(color) * colorPopulation;
                greenSum += ColorCutQuantizer.getGreen(color) * colorPopulation;
                blueSum += colorPopulation * ColorCutQuantizer.getBlue(color);
            }
            final int redMean;
            final int greenMean ;
            final int blueMean ;
            // Guards the division. Every color kept in colors has a positive count, so a non-empty
            // box never takes the zero branch.
            if (totalPopulation != 0) {
                redMean = Math.round(((float) redSum) / ((float) totalPopulation));
                greenMean = Math.round(((float) greenSum) / ((float) totalPopulation));
                blueMean = Math.round(((float) blueSum) / ((float) totalPopulation));
            } else {
                redMean = 0;
                greenMean = 0;
                blueMean = 0;
            }
//            生成swatches
            return new Swatch(ColorCutQuantizer.toRgb(redMean, greenMean, blueMean), totalPopulation);
        }

        /**
         * Counts the lattice cells of the inclusive 5-bit bounding box. A box spanning one value
         * in each channel has volume 1, and the full cube has 32*32*32 = 32768.
         */
        public final int getVolume() {
            return (((this.maxRed - this.minRed) + 1) * ((this.maxGreen - this.minGreen) + 1)) * ((this.maxBlue - this.minBlue) + 1);
        }


        /**
         * A split leaves at least one color on each side, so at least two are needed.
         */
        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        public final int getColorCount() {
            // Both bounds are inclusive, so lower 3 and upper 5 give 3 colors.
            return (this.upperIndex + 1) - this.lowerIndex;
        }

        // 缩小颜色盒子的方法
        // 方法通过遍历当前颜色盒子的颜色，计算颜色盒子的最小和最大红、绿、蓝值，
        // 以及颜色总人口。
        // 这些计算是为了确定颜色盒子在 RGB
        // 颜色空间中的范围和大小。
        // 该方法的目的是缩小颜色盒子的范围，
        // 以便更紧凑地表示包含在颜色盒子中的颜色。这有助于在颜色量化过程中更好地捕捉颜色的特征。
        //
        //方法的关键步骤如下：
        //
        // 初始化最小和最大红、绿、蓝值：方法将最小红、绿、蓝值初始设置为 Integer.MAX_VALUE，最大红、绿、蓝值初始设置为 Integer.MIN_VALUE。
        // 这是为了在遍历颜色时更新这些值，以确定颜色盒子的范围。
        // 遍历颜色盒子的颜色：方法使用循环来遍历颜色盒子中的颜色。颜色通过 colors 数组中的索引访问，循环从 lowerIndex 开始，到 upperIndex 结束。
        // 累加颜色总人口：对于每个颜色，方法使用 colors[i] 获取颜色值，
        // 并使用 histogram[color] 获取颜色的人口。累加颜色总人口的值，用于查找分割点。
        // 提取颜色分量并更新最小和最大值：方法使用 getRed(color)、getGreen(color)
        // 和 getBlue(color) 分别提取颜色的红、绿、蓝分量。然后，方法更新最小和最大红、绿、蓝值，以反映当前颜色的范围。
        // 更新颜色盒子的最小和最大值：在循环结束后，方法将最小和最大红、绿、蓝值的值赋给颜色盒子的相应变量，以便稍后使用。
        // 更新颜色总人口：最后，方法将颜色总人口的值赋给颜色盒子的 population 变量，以便稍后使用
        public final void shrinkBox() {
            // Each extreme starts at the opposite int limit so that the first color in the range
            // sets both the min and the max of every channel.
            int minRed = Integer.MAX_VALUE;
            int maxRed = Integer.MIN_VALUE;
            int minGreen = Integer.MAX_VALUE;
            int maxGreen = Integer.MIN_VALUE;
            int minBlue = Integer.MAX_VALUE;
            int maxBlue = Integer.MIN_VALUE;
            int count = 0;
            final int[] colors = ColorCutQuantizer.this.colors;
            final int[] hist = ColorCutQuantizer.this.histogram;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                final int color = colors[i];
                // This pixel total is what findSplitPoint halves to choose the cut.
                count += hist[color];
                final int r = ColorCutQuantizer.getRed(color);
                final int g = ColorCutQuantizer.getGreen(color);
                final int b = ColorCutQuantizer.getBlue(color);
                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }
            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }

//        这段代码的目的是将颜色盒子分割成两个部分，分别包含颜色盒子的一部分颜色。这种分割有助于在颜色量化过程中更好地捕捉颜色的特征，从而提高
//        颜色量化的质量。
        public final ColorBox split() {
            // findSplitPoint sorts this box's range before the new box is built, so both halves
            // compute their bounds from the sorted order. This box keeps lowerIndex through
            // splitPoint, and the returned box takes splitPoint + 1 through upperIndex.
            if (canSplit()) {
                int splitPoint = findSplitPoint();
                ColorBox newBox = new ColorBox(splitPoint + 1, this.upperIndex);
                // upperIndex must shrink before shrinkBox, so that the bounds and population are
                // recomputed for the lower part only.
                this.upperIndex = splitPoint;
                shrinkBox();
                return newBox;
            }
            // Splitting a one-color box is a state error, so callers test canSplit first.
            throw new IllegalStateException(StringDecoder.decrypt(new byte[]{}, 96));
        }
//        这个方法的目的是找到颜色盒子中用于分割的拐点，以便将颜色盒子分割成两个部分。分割点的选择是为了最大程度地平衡两个
//        分割出的颜色盒子的人口，以便更好地捕捉颜色特征。
//        方法通过遍历排序后的颜色数组和颜色直方图，累积颜色人口，找到一个合适的拐点作为颜色盒子的分割点。这个拐点的选择是为了最大程度地平
//        衡两个分割出的颜色盒子的人口。
        public final int findSplitPoint() {
            // rotateChannels moves the widest channel into the top bits, so a plain int sort
            // orders the range by that channel first. The second call restores the normal layout
            // on the same range.
            int longestDimension = getLongestDimension();
            int[] colors = ColorCutQuantizer.this.colors;
            int[] hist = ColorCutQuantizer.this.histogram;
            ColorCutQuantizer.rotateChannels(colors, longestDimension, this.lowerIndex, this.upperIndex);
            Arrays.sort(colors, this.lowerIndex, this.upperIndex + 1);
            ColorCutQuantizer.rotateChannels(colors, longestDimension, this.lowerIndex, this.upperIndex);
            // Walks the sorted colors and accumulates counts until half the population is reached.
            // For example, counts 1, 1, 10 at indexes 0..2 give population 12 and midpoint 6,
            // which is reached at index 2. That is clamped to upperIndex - 1 = 1, so the heavy
            // color forms its own box.
            int midPoint = this.population / 2;
            //用于累积颜色人口。
            int count = 0;
            for (int i = this.lowerIndex; i <= this.upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // keep the upper box non-empty
                    return Math.min(this.upperIndex - 1, i);
                }
            }
            return this.lowerIndex;
        }

        public final int getLongestDimension() {
            // Returns the channel with the largest max minus min. Red wins ties with either
            // channel, and green beats blue when they are equal; for example, spans 10, 20, 20
            // give green.
            final int redLength = this.maxRed - this.minRed;
            final int greenLength = this.maxGreen - this.minGreen;
            final int blueLength = this.maxBlue - this.minBlue;
            if (redLength >= greenLength && redLength >= blueLength) {
                return COMPONENT_RED;
            }
            if (greenLength < redLength || greenLength < blueLength) {
                return COMPONENT_BLUE;
            }
            return COMPONENT_GREEN;
        }
    }

//    构造函数
//    pixels：这是一个整数数组，表示原始图像的颜色数据。每个整数值对应一个颜色的像素，通常采用 ARGB 格式表示。
//    maxColors：这是一个整数，表示期望生成的最大颜色数量。
//    filters：这是一个过滤器数组，用于筛选生成的色板。过滤器可以应用于色板，以排除某些特定的颜色色板。
    public ColorCutQuantizer(int[] pixels, int maxColors, Filter[] filters) {
        // The caller's pixels array is overwritten in place with the packed values.
        this.filters = filters;
        // 32768 = 2^15 slots, one per packed 5-5-5 color.
        int[] hist = this.histogram = new int[32768];
        for (int i = 0; i < pixels.length; i++) {
//            表示将原始的 RGB 颜色值进行编码或压缩，以便更有效地处理和存储颜色信息。
//            packColor 将每个颜色分量（通道）的值映射到较小的位数，从而减少颜色数据的存储空间。：
            int quantizedColor = packColor(pixels[i]);
            pixels[i] = quantizedColor;
            hist[quantizedColor] = hist[quantizedColor] + 1;
        }
        //    这一部分循环遍历颜色直方图 hist，检查是否存在被忽略的颜色。如果存在被忽略的颜色，
//    将其在直方图中的计数设置为 0。这有助于忽略不需要处理的颜色。
//
//    此外，这一部分还计算了颜色直方图中不同颜色的数量，以确定最终生成的色板的数量。
        int distinctColorCount = 0;
        // Filtering runs once per distinct color before anything is counted, so a rejected color
        // takes no part in boxes or averages.
        for (int color = 0; color < hist.length; color++) {
            if (hist[color] > 0 && isIgnoredColor(color)) {
                hist[color] = 0;
            }
            if (hist[color] > 0) {
                distinctColorCount++;
            }
        }
        // 此部分将计数不为零的颜色复制到 colors 数组中
        int[] colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        // Scanning in index order leaves colors ascending by packed value, which means ordered by
        // red, then green, then blue.
        for (int color = 0; color < hist.length; color++) {
            if (hist[color] > 0) {
                colors[distinctColorIndex] = color;
                distinctColorIndex++;
            }
        }
        this.colors = colors;



//        如果颜色数量不大于最大颜色数量，那么量化结果已经很简单，只需创建色板并返回。否则，执行下一步：构建更复杂的色板。
        if (distinctColorCount <= maxColors) {
            this.swatches = new ArrayList();
            int length = colors.length;
            for (int i = 0; i < length; i++) {
                int color = colors[i];
                this.swatches.add(new Swatch(unpackColor(color), hist[color]));
            }
            return;
        }
       //maxColors是期望生成的最大颜色数量
        this.swatches = buildSwatches(maxColors);
    }

//该方法首先创建一个优先级队列，初始包含一个颜色盒子。然后，通过调用 splitBoxes 方法不断
//    拆分颜色盒子，直到达到所需的颜色数量。最后，通过 createSwatches 方法创建色板列表并返回。这一
//    过程实现了颜色量化的主要逻辑，将原始颜色数据转化为色板。

    private List<Swatch> buildSwatches(int maxColors) {
        //表示颜色盒子的优先级队列，其中包含要拆分的颜色盒子。优先级队列的排序方式由 comparator 定义。
        PriorityQueue<ColorBox> priorityQueue = new PriorityQueue(maxColors, comparator);
        // 将第一个颜色盒子添加到优先级队列中
        // 这个颜色盒子覆盖了整个颜色数组 colors
        priorityQueue.offer(new ColorBox(0, this.colors.length - 1));
        // The returned list can be shorter than maxColors, because createSwatches drops averages
        // rejected by the filters.
        splitBoxes(priorityQueue, maxColors);
        //返回色板
        return createSwatches(priorityQueue);
    }

    private void splitBoxes(PriorityQueue<ColorBox> queue, int maxSize) {
        // Each pass takes the largest-volume box, splits it and offers both halves, so the queue
        // grows by one per pass.
        while (queue.size() < maxSize) {
            ColorBox colorBox = queue.poll();
            if (colorBox == null || !colorBox.canSplit()) {
                break;
            }
            // The box is polled before split changes its bounds and is offered again afterwards,
            // because a PriorityQueue does not reposition an element whose ordering value changes
            // while it is inside.
            queue.offer(colorBox.split());
            queue.offer(colorBox);
        }
    }

    private List<Swatch> createSwatches(Collection<ColorBox> colorBoxes) {
        List<Swatch> swatches = new ArrayList(colorBoxes.size());
        // Iteration follows the queue's internal array order, which is not sorted by volume.
        for (ColorBox vbox : colorBoxes) {
            Swatch swatch = vbox.getAverageColor();
            if (!isSwatchFiltered(swatch)) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    private boolean isSwatchFiltered(Swatch swatch) {
        // A mean color is checked on its own, using the swatch's rgb and hsl, separately from the
        // per-color screening in the constructor.
        return shouldIgnoreColor(swatch.getRgb(), swatch.getHsl());
    }

    public List<Swatch> getSwatches() {
        return this.swatches;
    }

    //表示将原始的 RGB 颜色值进行编码或压缩，以便更有效地处理和存储颜色信息。
    // packColor 将每个颜色分量（通道）的值映射到较小的位数，从而减少颜色数据的存储空间。
    private static int packColor(int color) {
        // Keeps the top five bits of each 8-bit channel and places red at bits 10-14, green at 5-9
        // and blue at 0-4; alpha is dropped. For example, a channel value of 207 becomes 25.
        return modifyWordWidth(Color.blue(color), 8, 5) | ((modifyWordWidth(
                Color.red(color), 8, 5) << 10) |
                (modifyWordWidth(Color.green(color), 8, 5) << 5));
    }

//    当进行颜色量化时，需要对颜色进行相应的解码，以将颜色值恢复为原始 RGB
//    格式。这样可以在输出中呈现原始的颜色信息
    private static int unpackColor(int color) {
        // Widening shifts left by three and leaves the low bits zero, so a channel that entered as
        // 207 comes back as 200.
        return toRgb(getRed(color), getGreen(color), getBlue(color));
    }

    //表示将原始颜色值进行压缩后再进行还原。
    public static int toRgb(int red, int green, int blue) {
        // The inputs are 5-bit channel values, and the result is an opaque color built from the
        // widened 8-bit values.
        return Color.rgb(modifyWordWidth(red, 5, 8), modifyWordWidth(green, 5, 8),
                modifyWordWidth(blue, 5, 8));
    }

    public static int getRed(int color) {
        // Reads bits 10-14, where packColor stores red.
        return (color >> 10) & 31;
    }

    public static int getGreen(int color) {
        return (color >> 5) & 31;
    }

    public static int getBlue(int color) {
        return color & 31;
    }

    // 将最长维度的分量移到最高位，使排序按该分量进行；对同一范围再调用一次即可还原
    public static void rotateChannels(int[] colors, int componentMode, int start, int end) {
        // Green mode swaps the red and green fields, and blue mode swaps red and blue, so applying
        // the same mode twice restores the original. For example, green mode turns red 3, green 7,
        // blue 1 into top 7, middle 3, low 1.
        if (componentMode == COMPONENT_GREEN) {
            for (int i = start; i <= end; i++) {
                int color = colors[i];
                colors[i] = getBlue(color) | ((getGreen(color) << 10) | (getRed(color) << 5));
            }
        } else if (componentMode == COMPONENT_BLUE) {
            for (int i = start; i <= end; i++) {
                int color = colors[i];
                colors[i] = getRed(color) | ((getBlue(color) << 10) | (getGreen(color) << 5));
            }
        }
    }

    //表示通过位移操作将一个值从 inputBits 位宽映射到 outputBits 位宽。
    public static int modifyWordWidth(int value, int inputBits, int outputBits) {
        // Narrowing shifts right and drops low bits: 200 from 8 to 5 bits gives 25. Widening
        // shifts left and fills with zeros: 25 gives 200. The mask keeps only outputBits bits.
        if (outputBits > inputBits) {
            value <<= outputBits - inputBits;
        } else {
            value >>= inputBits - outputBits;
        }
        return value & ((1 << outputBits) - 1);
    }

    private boolean shouldIgnoreColor(int color, float[] hsl) {
        // A color is ignored as soon as any filter rejects it. Null or empty filters let every
        // color through.
        if (this.filters != null && this.filters.length > 0) {
            for (Filter filter : this.filters) {
                if (!filter.isAllowed(color, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    //表示被忽略的颜色
    private boolean isIgnoredColor(int color) {
//        解压缩颜色值：
//        将颜色值進行解壓縮，
//        使得顏色分量的值恢復到原始的 RGB 格式。这样便于后续的颜色处理和判断
        int rgb = unpackColor(color);
        // hsl is an instance buffer that is overwritten here before the filters read it.
        ColorUtils.colorToHsl(rgb, this.hsl);
        return shouldIgnoreColor(rgb, hsl);
    }
}
