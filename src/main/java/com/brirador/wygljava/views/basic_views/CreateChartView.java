/*
 * Turns integer lists and label lists into MPAndroidChart data objects (grouped bars, a single
 * line, pie slices) and applies fixed styling to chart views before handing them that data. The
 * set*Data methods only build data and never touch a view. The show* methods only configure a view
 * and attach data that was passed in. setCombinedBarData and setCombinedLineData feed
 * showCombinedChart, which merges them over one shared x-label array. setBarData feeds
 * showBarChart. setPieData feeds showPieChart, which reads the pie's color list back to build a
 * legend. The only shared state is the Context, used to resolve color resources.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.brirador.wygljava.R;

import java.util.ArrayList;
import java.util.List;

public class CreateChartView {

    /**
     * Used only to resolve color resources through getResources().getColor, so it must stay valid
     * while any method runs.
     */
    private Context context;

    public CreateChartView(Context context){
        this.context = context;
    }

    /**
     * 组合柱型图 设置数据
     *
     * @param xAxis X轴刻度
     * @param amount1 指标额
     * @param amount2 完成额
     * @return
     */
    public BarData setCombinedBarData(String[] xAxis, List<Integer> amount1, List<Integer> amount2) {
        List<BarEntry> entries1 = new ArrayList<BarEntry>();
        List<BarEntry> entries2 = new ArrayList<BarEntry>();
        // 第一个参数表示坐标轴上的值,第二个是下标,下标一定要从0开始,
        // 1.设置数据
        for (int i = 0; i < amount1.size(); i++) {
            // The cast unboxes the Integer, so a null element throws NullPointerException.
            float val = (float) (amount1.get(i));
            entries1.add(new BarEntry(val, i));
        }

        for (int i = 0; i < amount2.size(); i++) {
            float val = (float) (amount2.get(i));
            entries2.add(new BarEntry(val, i));
        }

        // 2.设置样式
        BarDataSet dataSet1 = new BarDataSet(entries1, "指标额");
        dataSet1.setColor(Color.rgb(6, 164, 255));
        dataSet1.setDrawValues(false);
        // Zero space inside a group makes the two bars of a pair touch. The gap between pairs
        // comes only from setGroupSpace below.
        dataSet1.setBarSpacePercent(0);

        BarDataSet dataSet2 = new BarDataSet(entries2, "完成额");
        dataSet2.setColor(Color.rgb(235, 104, 118));
        dataSet2.setDrawValues(false);
        dataSet2.setBarSpacePercent(0);

        // 3.添加到DataSets中
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);

        // 4.装配xAxis
        ArrayList<String> labels = new ArrayList<String>();
        // Labels are matched to entries purely by position: labels[i] names the pair built from
        // index i of both amount lists.
        for (int i = 0; i < xAxis.length; i++) {
            labels.add(xAxis[i]);
        }
        BarData data = new BarData(labels, dataSets);
        // Sets a wide gap between x positions, while each pair stays joined because of
        // setBarSpacePercent(0) above.
        data.setGroupSpace(80f);

        return data;
    }

    /**
     * 组合折线图 设置数据
     *
     * @return
     */
    public LineData setCombinedLineData(List<Integer> expend) {

        ArrayList<Entry> newValues;
        LineDataSet newLine;

        // y轴的数据
        newValues = new ArrayList<Entry>();
        // Point i uses the same index as bar pair i from setCombinedBarData, so in
        // showCombinedChart the line's points sit over the bars sharing that x label.
        for (int i = 0; i < expend.size(); i++) {
            newValues.add(new Entry(expend.get(i), i));
        }

        // 用y轴的集合来设置参数
        newLine = new LineDataSet(newValues, "完成率"); // line2 代表一条线
        newLine.setColor(Color.rgb(142, 195, 29));
        newLine.setLineWidth(2f); // 线宽
        // With circles off, the hole, color and size settings below take effect only if circle
        // drawing is turned back on.
        newLine.setDrawCircles(false);// 显示坐标点的小圆点
        newLine.setDrawCircleHole(false);
        newLine.setCircleColor(Color.rgb(240, 238, 70));// 坐标点的颜色
        newLine.setCircleSize(5f);// 坐标点的大小
        newLine.setFillColor(Color.rgb(240, 238, 70)); // 显示成拆线图的话，折线覆盖della填充颜色
        newLine.setFillAlpha(65); // 填充的透明度
        newLine.setHighLightColor(Color.rgb(244, 117, 117)); // 定位线颜色
        newLine.setDrawCubic(false);// 设置曲线为圆滑的线
        // Value drawing is off, so the value text size and color set on the set and on the
        // LineData only matter if this is changed to true.
        newLine.setDrawValues(false);// 在坐标点显示值
        newLine.setValueTextSize(10f);
        newLine.setValueTextColor(Color.rgb(240, 238, 70));
        // The bar sets built above set no axis dependency, so under the library default they also
        // use the left axis and share one scale with this line.
        newLine.setAxisDependency(AxisDependency.LEFT);

        ArrayList<LineDataSet> linedataSets = new ArrayList<LineDataSet>();
        linedataSets.add(newLine);

        LineData newLineData = new LineData();
        newLineData.addDataSet(newLine);
        // -1 is the ARGB int for opaque white (it equals Color.WHITE).
        newLineData.setValueTextColor(-1);
        newLineData.setValueTextSize(9f);
        return newLineData;
    }

    /**
     * 显示组合柱形图
     *
     * @param chart
     * @param data
     */
    public void showCombinedBarChart(BarChart chart, BarData data) {
        // Produces a fixed, non-interactive chart: touch, drag and zoom are off, and the x axis,
        // both y axes and the legend are hidden, so only the bars are drawn.
        chart.setDrawBorders(false);
        chart.getPaint(Chart.PAINT_INFO).setColor(context.getResources().getColor(R.color.text_common_common_color)); //设置无数据提示文字的颜色
        // The no-data text color is set above, but empty no-data strings mean nothing is shown
        // while data is absent.
        chart.setNoDataText("");
        chart.setNoDataTextDescription("");
        chart.setDescription("");	//不显示任何描述内容

        chart.setTouchEnabled(false);// 可点击
        chart.setDragEnabled(false);// 拖拽
        chart.setScaleEnabled(false);// 放大
        chart.setPinchZoom(false);// 若设置为true，则图表在x轴和y轴上的缩放是链接的

        chart.setMaxVisibleValueCount(1000);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
		chart.setDrawValueAboveBar(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);// 标签间隔
		xAxis.setDrawGridLines(false);
		xAxis.setDrawLabels(false);// 隐藏x轴标签及其对应垂直网格线
		// Disabling the x axis hides it entirely, so the labels carried in the BarData are never
		// drawn by this method.
		xAxis.setEnabled(false);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setLabelCount(8, false);// 坐标个数
        leftYAxis.setStartAtZero(false);// 不强制从0开始
        leftYAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);// 设为OUTSIDE_CHART，则位于图表之外
        leftYAxis.setSpaceTop(15f);// 使得y轴上面的空出一块空间，以免顶上的点标不下
		// Both y axes are disabled, so the grid-line, label-count and spacing settings on them
		// have no visible effect unless the axes are re-enabled.
		leftYAxis.setEnabled(false);

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setLabelCount(8, false);
        rightYAxis.setSpaceTop(15f);// 使得y轴上面的空出一块空间，以免顶上的点标不下
        rightYAxis.setEnabled(false);

        // 隐藏图例
        chart.getLegend().setEnabled(false);
        // 动画
        chart.animateXY(1000, 1000);// 在指定时间内X、Y上的数据动画

        // 将数据放置到图中
        chart.setData(data);
        // 清除高亮
        chart.highlightValues(null);
        // Forces a redraw with the new data and settings; without it the view may keep showing its
        // old content.
        chart.invalidate();
    }

    /**
     * 显示组合图,包括柱形和折线
     *
     * @param chart
     * @param xValues
     * @param barData
     * @param lineData
     */
    public void showCombinedChart(CombinedChart chart, String[] xValues, BarData barData, LineData lineData) {
        chart.setDrawBorders(false);
        chart.getPaint(Chart.PAINT_INFO).setColor(context.getResources().getColor(R.color.text_common_common_color)); //设置无数据提示文字的颜色
		chart.setNoDataText("没有数据");
		chart.setNoDataTextDescription("");
		chart.setDescription("");	//不显示任何描述内容

        // Touch is enabled but drag and scale are off, so taps can highlight values while the view
        // itself stays fixed.
        chart.setTouchEnabled(true);// 可点击
        chart.setDragEnabled(false);// 拖拽
        chart.setScaleEnabled(false);// 放大
        chart.setPinchZoom(false);// 若设置为true，则图表在x轴和y轴上的缩放是链接的

        chart.setMaxVisibleValueCount(100);// 可见数值标签的最大数量

        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(Color.TRANSPARENT);
		chart.setDrawValueAboveBar(true);

        /***********************************************************
         * 设置左右Y轴
         */
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextSize(8f);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(true);
		// The true flag forces exactly 10 evenly spaced labels instead of letting the library
		// choose rounded steps.
		leftAxis.setLabelCount(10,true);
        leftAxis.setStartAtZero(false);
        // Casting truncates toward zero: 12.7 shows as "12" and -3.9 as "-3".
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextSize(8f);
        rightAxis.setTextColor(Color.BLACK);
        rightAxis.setDrawGridLines(false);
		rightAxis.setLabelCount(6,true);
        rightAxis.setStartAtZero(false);
        // Right-axis labels get a percent sign after truncation, e.g. 55.6 becomes "55%". No data
        // set built in this class is bound to the right axis.
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return ((int) value) + "%";
            }
        });

        // " X轴属性 "
        /***********************************************************
         * 设置X轴的位置
         */
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);

        Legend legend = chart.getLegend();
        // 设置几条数据的图标说明居中显示
        legend.setPosition(LegendPosition.BELOW_CHART_CENTER);

        // just simple indicator.
		legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormToTextSpace(5f);// text-form spaces
        legend.setStackSpace(0f);// 图形水平方向的空余

        /*************************************************************
         * Set the Data to hava the Draw
         */
        CombinedData mData = new CombinedData(xValues);
        if (barData != null)
            mData.setData(barData);
        if (lineData != null)
            mData.setData(lineData);

        legend.setXEntrySpace(14f);
        legend.setYEntrySpace(14f);
        legend.setTextColor(context.getResources().getColor(R.color.text_common_common_color));
        legend.setTextSize(8);// 设置字体大小

        // 动画
        chart.animateXY(1000, 1000);// 在指定时间内X、Y上的数据动画

		// Data is attached after all axis and legend settings, then the chart is redrawn below.
		chart.setData(mData);
        // 清除高亮
        chart.highlightValues(null);
        chart.invalidate();
    }

    /**
     * 设置柱状图数据
     *
     * @param xAxis  X轴刻度
     * @param amount 明细金额
     * @return
     */
    public BarData setBarData(List<String> xAxis, List<Integer> amount, int[] mColors, boolean isValue) {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Entry i is matched by position to xAxis.get(i); the two lists should have the same
        // length and order.
        for (int i = 0; i < amount.size(); i++) {
            yVals1.add(new BarEntry(amount.get(i), i));
        }

        BarDataSet bardataset;

        bardataset = new BarDataSet(yVals1, "Data Set");
        if (isValue == true) {
            bardataset.setDrawValues(true);
        }else{
            bardataset.setDrawValues(false);
        }
        bardataset.setBarSpacePercent(80f);// 柱间空白区域占比

        //设置柱子颜色
        bardataset.setColors(mColors);
        bardataset.setValueTextColor(context.getResources().getColor(R.color.text_common_common_unim_color));
        bardataset.setValueTextSize(10f);
        // Shows bar values as whole numbers, e.g. 42.0 becomes "42", so the bars read as integers.
        bardataset.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(bardataset);


        // 4.装配xAxis
        ArrayList<String> labels = new ArrayList<String>();
        for (int i = 0; i < xAxis.size(); i++) {
            labels.add(xAxis.get(i));
        }

        BarData data = new BarData(labels, dataSets);
        // Only one set is present, so this gap separates single bars at neighboring x positions.
        data.setGroupSpace(100f);

        return data;
    }

    /**
     * 显示柱状图
     *
     * @param chart
     * @param data
     */
    public void showBarChart(BarChart chart, BarData data) {
        // Unlike showCombinedBarChart, this chart allows touch, drag and zoom. Pinch zoom is off,
        // so x and y scale separately.
        chart.setDrawBorders(false);
        chart.getPaint(Chart.PAINT_INFO).setColor(context.getResources().getColor(R.color.text_common_common_color)); //设置无数据提示文字的颜色
        chart.setNoDataText("没有数据");
        chart.setNoDataTextDescription("");
        chart.setDescription("");

        chart.setTouchEnabled(true);// 可点击
        chart.setDragEnabled(true);// 拖拽
        chart.setScaleEnabled(true);// 放大
        chart.setPinchZoom(false);// 是否能放大缩小
        chart.setMaxVisibleValueCount(1000);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);
        chart.setDrawValueAboveBar(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawGridLines(false);

        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);	//显示横向网格线
        // The true flag forces exactly six evenly spaced labels on the left axis.
        leftYAxis.setLabelCount(6, true);
        leftYAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setSpaceTop(15f);
        leftYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });

        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(true);
        rightYAxis.setDrawGridLines(false);	//不显示横向网格线
        rightYAxis.setLabelCount(6, true);
        rightYAxis.setSpaceTop(15f);
        // The right axis is enabled but every label is blank, so it draws its axis line and
        // spacing without numbers.
        rightYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        // 隐藏图例
        Legend legend = chart.getLegend();
		legend.setEnabled(false);
        // 动画
        chart.animateXY(1000, 1000);// 在指定时间内X、Y上的数据动画

		chart.setData(data);
        // 清除高亮
        chart.highlightValues(null);
        chart.invalidate();

    }

    /**
     * 组合饼形图 设置数据
     *
     * @param xAxis 类别名称
     * @param num   数量
     * @return
     */
    public PieData setPieData(List<String> xAxis, List<Integer> num, int[] mColors, boolean isValue) {
        List<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < num.size(); i++) {
            int numb = num.get(i);
            // A zero count is replaced by 100 / size, computed with integer division, so the item
            // still gets a visible slice. For num = [0, 20, 30] the values become 33, 20, 30. With
            // percent values on in showPieChart they show as 39%, 24% and 36%. An empty list skips
            // the loop, so no division by zero occurs.
            if (numb == 0) {
                yValues.add(new Entry(100/num.size(), i));
            } else {
                yValues.add(new Entry(numb, i));
            }
        }

        PieDataSet dataset = new PieDataSet(yValues, "");
        dataset.setSliceSpace(3f);
        dataset.setSelectionShift(5f);

        if (isValue == true) {
            dataset.setDrawValues(true);
        }else{
            dataset.setDrawValues(false);
        }
        dataset.setValueTextColor(context.getResources().getColor(R.color.white));
        // Text shrinks as the slice count grows: more than 11 slices use 8, 9 to 11 use 10, 6 to 8
        // use 12, and 5 or fewer use 14.
        if(num.size() > 11) {
            dataset.setValueTextSize(8f);
        }else if(num.size() > 8) {
            dataset.setValueTextSize(10f);
        }else if(num.size() > 5) {
            dataset.setValueTextSize(12f);
        }else {
            dataset.setValueTextSize(14f);
        }
        dataset.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The percent sign fits because showPieChart turns on percent values. The value is
                // truncated, e.g. 39.76 shows as "39%".
                return "" + ((int) value) + "%";
            }
        });

        // Slice i takes colors.get(i): the caller's colors come first, then the library templates,
        // then the resource colors. showPieChart reads this same list back for its legend, so
        // reordering it changes which legend color matches which slice.
        List<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < mColors.length; i++) {
            colors.add(mColors[i]);
        }
        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        colors.add(context.getResources().getColor(R.color.yellow));
        colors.add(context.getResources().getColor(R.color.gold));
        colors.add(context.getResources().getColor(R.color.orange));
        colors.add(context.getResources().getColor(R.color.darkorange));
        colors.add(context.getResources().getColor(R.color.hotpink));
        colors.add(context.getResources().getColor(R.color.tomato));
        colors.add(context.getResources().getColor(R.color.orangered));
        colors.add(context.getResources().getColor(R.color.deeppink));
        colors.add(context.getResources().getColor(R.color.fuchsia));
        colors.add(context.getResources().getColor(R.color.magenta));
        colors.add(context.getResources().getColor(R.color.red));
        colors.add(context.getResources().getColor(R.color.sandybrown));
        colors.add(context.getResources().getColor(R.color.violet));
        colors.add(context.getResources().getColor(R.color.crimson));
        colors.add(context.getResources().getColor(R.color.palevioletred));
        colors.add(context.getResources().getColor(R.color.goldenrod));
        colors.add(context.getResources().getColor(R.color.orchid));
        colors.add(context.getResources().getColor(R.color.mediumvioletred));
        colors.add(context.getResources().getColor(R.color.darkkhaki));
        colors.add(context.getResources().getColor(R.color.rosybrown));
        colors.add(context.getResources().getColor(R.color.saddlebrown));
        colors.add(context.getResources().getColor(R.color.darkmagenta));
        colors.add(context.getResources().getColor(R.color.maroon));
        colors.add(context.getResources().getColor(R.color.darkslategray));
        colors.add(context.getResources().getColor(R.color.seagreen));
        colors.add(context.getResources().getColor(R.color.midnightblue));
        colors.add(context.getResources().getColor(R.color.navy));
        colors.add(context.getResources().getColor(R.color.mediumblue));
        colors.add(context.getResources().getColor(R.color.darkgreen));
        colors.add(context.getResources().getColor(R.color.crimson));
        colors.add(context.getResources().getColor(R.color.plum));
        //白色
        colors.add(context.getResources().getColor(R.color.honeydew));
        colors.add(context.getResources().getColor(R.color.linen));
        colors.add(context.getResources().getColor(R.color.lightgoldenrodyellow));
        colors.add(context.getResources().getColor(R.color.antiquewhite));


        colors.add(context.getResources().getColor(R.color.darkviolet));
        colors.add(context.getResources().getColor(R.color.mediumpurple));
        colors.add(context.getResources().getColor(R.color.lightgreen));
        colors.add(context.getResources().getColor(R.color.darkmagenta));
        colors.add(context.getResources().getColor(R.color.darkred));
        colors.add(context.getResources().getColor(R.color.purple));
        colors.add(context.getResources().getColor(R.color.darkolivegreen));

        dataset.setColors(colors);

        // xVals用来表示每个饼块上的内容
        List<String> xValues = new ArrayList<String>();
        // Each slice's x value is its original count as text. A zero entry keeps "0" here even
        // though its slice value was replaced above.
        for (int i = 0; i < num.size(); i++) {
            xValues.add("" + String.valueOf(num.get(i)));
        }
        return new PieData(xValues, dataset);
    }

    /**
     * 显示饼状图
     *
     * @param chart
     * @param data
     */
    public void showPieChart(PieChart chart, PieData data, List<String> xAxis) {
        // Slice values are drawn as a percentage of the total, which the "%" formatter in
        // setPieData relies on.
        chart.setUsePercentValues(true);
        chart.setDescription("");
        chart.setDrawCenterText(false);
        chart.setCenterText("");
        chart.setCenterTextColor(context.getResources().getColor(R.color.text_sale_money_color));
        chart.setCenterTextSize(16f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        // A hole of radius 30 is cut in the center and drawn transparent. The translucent ring
        // around it is turned off by giving it radius 0 and alpha 0.
        chart.setHoleRadius(30f);
        chart.setHoleColor(Color.TRANSPARENT);
        chart.setTransparentCircleRadius(0f);
        chart.setTransparentCircleColor(Color.TRANSPARENT);
        chart.setTransparentCircleAlpha(0);

        // Rotation starts at 270 degrees, which puts the start of the first slice at the top. The
        // user can still spin the chart.
        chart.setRotationAngle(270f);
        chart.setRotationEnabled(true);

        // A coefficient close to 1 makes a fling spin decelerate slowly; 0 would stop it at once.
        chart.setDragDecelerationFrictionCoef(0.95f);

        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);// 设置图例说明位置
        mLegend.setForm(Legend.LegendForm.SQUARE);// 设置正方形
        mLegend.setFormToTextSpace(5f);// 形事和文本间的间隔
        mLegend.setStackSpace(0f);// 图形水平方向的空余
        mLegend.setXEntrySpace(14f);// 水平方向条目空余
        mLegend.setYEntrySpace(5f);// 垂直间隔
        mLegend.setTextColor(context.getResources().getColor(R.color.text_common_common_color));// 字体颜色
        mLegend.setTextSize(8f);// 字体大小
        mLegend.setWordWrapEnabled(true);// 换行


        // The legend takes the first xAxis.size() colors from the data set, so legend entry m
        // pairs xAxis.get(m) with slice m's color. xAxis must follow the same order as num passed
        // to setPieData. If it has more items than the color list, this loop throws
        // IndexOutOfBoundsException.
        List<Integer> colors = data.getDataSet().getColors();
        List<Integer> colors2 = new ArrayList<Integer>();
        for (int m = 0; m < xAxis.size(); m++) {
            colors2.add(colors.get(m));
        }

        // A custom legend replaces the generated one, so legend labels come from xAxis rather than
        // the count strings stored in the PieData.
        mLegend.setCustom(colors2, xAxis);

        chart.animateXY(1000, 1000);// 在指定时间内X、Y上的数据动画
        chart.setData(data);
        chart.invalidate();
    }

}
