/*
 * Shows up to 40 stacked line charts, one per entry of ExternData.OpendataList, and lets the user
 * cut a stretch out of a channel and redraw it on its own. onCreate binds the charts, wires every
 * control in startcon, then fills each chart through setchartdata, which builds the chart data
 * with Setpoint. A segment comes either from two highlights on one chart, picked over two taps by
 * lineChartsOnClickListener and held in m_list_datas, or from two times typed on an on-screen
 * number pad. Choosing the single menu entry runs Marker_segmentation, which replaces the data of
 * chart item_ok_n with that segment.
 */
package com.zenbelor.eeganalysis.eeganalysis.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zenbelor.eeganalysis.eeganalysis.ExternData;
import com.zenbelor.eeganalysis.eeganalysis.List_data;
import com.zenbelor.eeganalysis.eeganalysis.R;

import java.util.ArrayList;
import java.util.HashMap;

public class chart_scroll extends Activity {
    /**
     * Slot i holds the chart found through linechartID[i] and shows entry i of OpendataList, so
     * lineCharts, line_tv and both ID arrays are paired by index and all have 40 slots.
     */
    private LineChart lineCharts[] = new LineChart[40];
    private TextView line_tv[] = new TextView[40];
    private int linechartID[] = {R.id.chart_item1, R.id.chart_item2, R.id.chart_item3, R.id.chart_item4, R.id.chart_item5, R.id.chart_item6, R.id.chart_item7,
            R.id.chart_item8, R.id.chart_item9, R.id.chart_item10, R.id.chart_item11, R.id.chart_item12, R.id.chart_item13, R.id.chart_item14, R.id.chart_item15, R.id.chart_item16,
            R.id.chart_item17, R.id.chart_item18, R.id.chart_item19, R.id.chart_item20, R.id.chart_item21, R.id.chart_item22, R.id.chart_item23, R.id.chart_item24,
            R.id.chart_item25, R.id.chart_item26, R.id.chart_item27, R.id.chart_item28, R.id.chart_item29, R.id.chart_item30, R.id.chart_item31, R.id.chart_item32,
            R.id.chart_item33, R.id.chart_item34, R.id.chart_item35, R.id.chart_item36, R.id.chart_item37, R.id.chart_item38, R.id.chart_item39,R.id.chart_item40};
    /**
     * Paired by index with linechartID: line_tv[i] shows the Electrode_Labels of the channel drawn
     * in lineCharts[i].
     */
    private int line_tvID[] = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_10, R.id.tv_11, R.id.tv_12, R.id.tv_13,
            R.id.tv_14, R.id.tv_15, R.id.tv_16, R.id.tv_17, R.id.tv_18, R.id.tv_19, R.id.tv_20, R.id.tv_21, R.id.tv_22, R.id.tv_23, R.id.tv_24, R.id.tv_25, R.id.tv_26, R.id.tv_27,
            R.id.tv_28, R.id.tv_29, R.id.tv_30, R.id.tv_31, R.id.tv_32, R.id.tv_33, R.id.tv_34, R.id.tv_35, R.id.tv_36, R.id.tv_37, R.id.tv_38, R.id.tv_39, R.id.tv_40};
    private ListView listView_menu;
    private Button back_arrow;
    private Button btn_input;
    private Button btn_deletepos1, btn_deletepos2;
    private Button btn_delete;
    private Button kb_1, kb_2, kb_3, kb_4, kb_5, kb_6, kb_7, kb_8, kb_9, kb_0, kb_po, kb_return;
    private EditText editText1, editText2;
    private RelativeLayout RL_keyboard;
    private RelativeLayout RL_input;
    /**
     * Picks the field the number pad writes to: true means editText1 and false means editText2.
     * Only the touch listeners on the two fields change it.
     */
    private Boolean bool_edittext = true;
    /**
     * Segment waiting to be drawn. A two-tap pick on a chart fills it, and Marker_segmentation
     * sets it back to null once drawn. While it is non-null, that method ignores the typed times.
     */
    private  List_data m_list_datas;
    /**
     * Looks up and wires every control. It must run after setContentView so that findViewById
     * finds the views, and after setlineCharts because the delete handler calls into every
     * lineCharts slot.
     */
    private void startcon() {
        RL_input = (RelativeLayout) findViewById(R.id.RL_input);
        btn_input = (Button)findViewById(R.id.btn_input);
        btn_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the time-entry panel. Hiding it also empties both times, so the next
                // time it opens it starts blank.
                if(RL_input.getVisibility()==View.GONE){
                    RL_input.setVisibility(View.VISIBLE);
                }else{
                    RL_input.setVisibility(View.GONE);
                    editText1.setText("");
                    editText2.setText("");
                }
            }
        });
        // Each clear button empties only its own field and leaves bool_edittext unchanged.
        btn_deletepos1 = (Button)findViewById(R.id.btn_deletepos1);
        btn_deletepos1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText1.setText("");
            }
        });
        btn_deletepos2 = (Button)findViewById(R.id.btn_deletepos2);
        btn_deletepos2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText2.setText("");
            }
        });
        // Each digit key, and the point key further down, appends one character to the field
        // chosen by bool_edittext. It does so only while the time panel is shown and the field
        // holds fewer than 6 characters, so once "12.345" is in a field, further keys do nothing.
        kb_0 = (Button) findViewById(R.id.kb_0);
        kb_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "0");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "0");
                        }
                    }
                }
            }
        });
        kb_1 = (Button) findViewById(R.id.kb_1);
        kb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "1");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "1");
                        }
                    }
                }
            }
        });
        kb_2 = (Button) findViewById(R.id.kb_2);
        kb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "2");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "2");
                        }
                    }
                }
            }
        });
        kb_3 = (Button) findViewById(R.id.kb_3);
        kb_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "3");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "3");
                        }
                    }
                }
            }
        });
        kb_4 = (Button) findViewById(R.id.kb_4);
        kb_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "4");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "4");
                        }
                    }
                }
            }
        });
        kb_5 = (Button) findViewById(R.id.kb_5);
        kb_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "5");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "5");
                        }
                    }
                }
            }
        });
        kb_6 = (Button) findViewById(R.id.kb_6);
        kb_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "6");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "6");
                        }
                    }
                }
            }
        });
        kb_7 = (Button) findViewById(R.id.kb_7);
        kb_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "7");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "7");
                        }
                    }
                }
            }
        });
        kb_8 = (Button) findViewById(R.id.kb_8);
        kb_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "8");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "8");
                        }
                    }
                }
            }
        });
        kb_9 = (Button) findViewById(R.id.kb_9);
        kb_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + "9");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + "9");
                        }
                    }
                }
            }
        });
        // The point key follows the same length limit. Text that does not parse as a float is
        // refused later, when Marker_segmentation parses it.
        kb_po = (Button) findViewById(R.id.kb_po);
        kb_po.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RL_input.getVisibility() != View.GONE) {
                    if (bool_edittext) {
                        if (editText1.getText().length() < 6) {
                            editText1.setText(editText1.getText() + ".");
                        }
                    } else {
                        if (editText2.getText().length() < 6) {
                            editText2.setText(editText2.getText() + ".");
                        }
                    }
                }
            }
        });
        // Hides only the number pad; the typed text and the time panel stay as they are.
        kb_return = (Button) findViewById(R.id.kb_return);
        kb_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RL_keyboard.setVisibility(View.GONE);
            }
        });
        // These lookups come after the key handlers that use them. That is enough, because the
        // handlers read RL_keyboard and the fields only when clicked, and startcon has returned
        // before any click can arrive.
        RL_keyboard = (RelativeLayout) findViewById(R.id.keyboard);
        editText1 = (EditText) findViewById(R.id.editText);
        editText2 = (EditText) findViewById(R.id.editText2);
        // Touching either field shows the number pad and makes that field the target of the keys.
        editText1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int inType = editText1.getInputType(); // backup the input type
                editText1.setInputType(InputType.TYPE_NULL); // disable soft input
                RL_keyboard.setVisibility(View.VISIBLE);
                bool_edittext = true;
                editText1.setInputType(inType); // restore input type
                return false; // let the default touch handling continue
            }
        });
        editText2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int inType = editText2.getInputType(); // backup the input type
                editText2.setInputType(InputType.TYPE_NULL); // disable soft input
                RL_keyboard.setVisibility(View.VISIBLE);
                bool_edittext = false;
                editText2.setInputType(inType); // restore input type
                return false; // let the default touch handling continue
            }
        });

        btn_delete = (Button)findViewById(R.id.btn_delete);
        back_arrow = (Button)findViewById(R.id.back_arrow);

        // Calls DeleteHighlight on all 40 charts, not only the one being marked. taps and
        // marked_chart are left as they are.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<lineCharts.length;i++){
                    lineCharts[i].DeleteHighlight();
                }
            }
        });

        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The menu holds one entry, and its click handler finds that entry by comparing its text.
        // The text put into the map and the text compared in the handler must therefore stay
        // identical.
        listView_menu = (ListView)findViewById(R.id.listViewmenu);
        final ArrayList<HashMap<String,Object>> listItem = new ArrayList<HashMap<String,Object>>();
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("LV_menu_text","标记分段");
        listItem.add(map);

        SimpleAdapter listItemAdapter = new SimpleAdapter(this,
                listItem,
                R.layout.analysismenuitem,
                new String[]{"LV_menu_text"},
                new int[]{R.id.LV_menu_text}
        );
        listView_menu.setAdapter(listItemAdapter);
        listView_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listItem.get(position).get("LV_menu_text").equals("标记分段")){
                    Marker_segmentation();
                }
            }
        });
    }

    /**
     * A segment picked on a chart (m_list_datas) takes priority: it is drawn on chart item_ok_n
     * and then dropped, so the next call reads a new pick or the typed times. Otherwise the two
     * times are scaled by 500 into indices of channel 1, e.g. 1.5
     * → 750, truncated by the int cast. Empty or non-numeric text is refused with a toast.
     */
    private void Marker_segmentation() {
        try {
            if(m_list_datas!=null) {
                // setData replaces the whole dataset of chart item_ok_n with the picked segment.
                // Setpoint numbers the segment's points from 0 again.
                lineCharts[item_ok_n].setData(Setpoint(m_list_datas));
                lineCharts[item_ok_n].DeleteHighlight();
                lineCharts[item_ok_n].invalidate();
                m_list_datas = null;
            }else if(Float.parseFloat(editText1.getText().toString())<Float.parseFloat(editText2.getText().toString())) {
                // Both scaled indices must be below the point count of channel 1. With 2000
                // points, a time of 3.9 gives 1950 and passes, while 4.0 gives 2000 and is
                // refused.
                if((int) (Float.parseFloat(editText1.getText().toString())*500)<ExternData.OpendataList[1].Points.size()&&
                        (int) (Float.parseFloat(editText2.getText().toString())*500) <ExternData.OpendataList[1].Points.size()) {
                    m_list_datas = new List_data();
                    // subList excludes its end index, so times 1.5 and 3 copy indices 750 to 1499,
                    // which is 750 points.
                    for (int f = 0; f < ExternData.OpendataList[1].Points.subList((int) (Float.parseFloat(editText1.getText().toString())*500)
                            , (int) (Float.parseFloat(editText2.getText().toString())*500)).size(); f++) {
                        m_list_datas.Points.add(ExternData.OpendataList[1].Points.subList((int) (Float.parseFloat(editText1.getText().toString())*500)
                                , (int) (Float.parseFloat(editText2.getText().toString())*500)).get(f));
                    }
                    m_list_datas.Electrode_Labels = ExternData.OpendataList[1].Electrode_Labels;
                    // The typed segment goes to chart item_ok_n, which stays 0 until a chart pick
                    // sets it.
                    lineCharts[item_ok_n].setData(Setpoint(m_list_datas));
                    lineCharts[item_ok_n].invalidate();
                    m_list_datas = null;
                }else{
                    ExternData.toast("时间错误，时间过长",this);
                }
            }else{
                ExternData.toast("时间错误，时间1应小于时间2",this);
            }
        } catch (NumberFormatException e) {
            ExternData.toast("时间错误，时间格式不对",this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_scrollview);


        // Order matters here: setlineCharts fills lineCharts and line_tv before startcon wires
        // handlers that use them, and before setchartdata writes labels and data into them.
        setlineCharts();
        startcon();

        setchartdata(ExternData.OpendataList);
    }

    /**
     * Binds chart i and label i by index and gives all 40 charts one shared click listener. That
     * listener tells the charts apart by comparing view ids with linechartID.
     */
    private void setlineCharts() {

        for (int i = 0; i < linechartID.length; i++) {
            lineCharts[i] = (LineChart) this.findViewById(linechartID[i]);
            lineCharts[i].setOnClickListener(lineChartsOnClickListener);
            line_tv[i] = (TextView) this.findViewById(line_tvID[i]);
        }
    }

    /**
     * marked_chart is the chart currently being marked, and taps counts taps on it, either 0 or 1.
     * item_ok_n is the chart that receives the segment.
     */
    int marked_chart;
    int item_ok_n;
    int taps=0;
    /**
     * Picks a segment in two taps on one chart. A tap on a chart that has highlights arms it by
     * setting taps to 1. A second tap on the same chart with at least two highlights copies the
     * points between the first two highlight x indices into m_list_datas and brings taps back to
     * 0. Tapping a different chart starts again at the arming step.
     */
    View.OnClickListener lineChartsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // DeleteHighlight is called on every chart except the tapped one, and also on the
            // tapped one when it has no highlight. So after a tap, only the tapped chart keeps
            // marks.
            for (int i = 0; i < linechartID.length; i++) {
                if (v.getId() == linechartID[i]&&lineCharts[i].getHighlighted()!= null) {
                    if(marked_chart!=i){
                        taps=0;
                        marked_chart = i;
                    }

                    // With fewer than two highlights (after 删除, say) the tap only arms it again.
                    if(taps==0||lineCharts[i].getHighlighted().length<2){
                        taps=1;
                    }else{
                        // Setpoint gives point i the x index i, so a highlight's x index is also
                        // its index into the channel's Points list.
                        int time=lineCharts[i].getHighlighted()[0].getXIndex();
                        int time2=lineCharts[i].getHighlighted()[1].getXIndex();
                        // subList needs start ≤ end, so when the second highlight lies left of the
                        // first, the two indices are swapped in place with XOR. For example, 300
                        // and 120 become 120 and 300. Equal indices give an empty segment.
                        if(time>time2){
                            time^=time2;
                            time2^=time;
                            time^=time2;
                        }
                        // The copy covers time to time2 - 1, so highlights at 120 and 300 give 180
                        // points.
                        m_list_datas = new List_data();
                        // marked_chart equals i here, so the copy comes from the tapped chart's own
                        // channel.
                        for(int f=0;f< ExternData.OpendataList[marked_chart].Points.subList(time , time2).size();f++){
                            m_list_datas.Points.add(ExternData.OpendataList[marked_chart].Points.subList(time , time2).get(f));
                        }
                        m_list_datas.Electrode_Labels=ExternData.OpendataList[marked_chart].Electrode_Labels;
                        // item_ok_n tells Marker_segmentation which chart to draw on. taps drops
                        // from 1 to 0, so the next tap on this chart arms a new pick.
                        item_ok_n = i;
                        taps--;
                    }

                } else {
                    lineCharts[i].DeleteHighlight();
                }
            }

        }
    };

    /**
     * Configures chart i for data[i], so data may hold at most 40 entries, the number of prepared
     * slots. Only horizontal drag and horizontal scaling are allowed. Description, legend and all
     * axes are hidden, and at most 1000 x points show at once, so a longer channel is viewed by
     * dragging.
     */
    public void setchartdata(List_data[] data) {
        for (int i = 0; i < data.length; i++) {
            line_tv[i].setText(data[i].Electrode_Labels);

            lineCharts[i].setDescription("");

            // 背景颜色
            lineCharts[i].setDrawGridBackground(false);
            // 可以拖拽
            lineCharts[i].setTouchEnabled(true);
            lineCharts[i].setDragEnabled(true);
            // 可以缩放
            lineCharts[i].setScaleXEnabled(true);
            lineCharts[i].setScaleYEnabled(false);

            lineCharts[i].setPinchZoom(false);
            lineCharts[i].setBackgroundColor(Color.WHITE);

            // Offsets of 10 on the left and right and 0 at top and bottom let the line use the
            // full chart height.
            lineCharts[i].setViewPortOffsets(10, 0, 10, 0);
            lineCharts[i].setHighlightPerDragEnabled(true);

            lineCharts[i].setData(Setpoint(data[i]));

            Legend l = lineCharts[i].getLegend();
            l.setEnabled(false);
            lineCharts[i].getAxisRight().setEnabled(false);// 隐藏右边 的坐标轴
            lineCharts[i].getAxisLeft().setEnabled(false);//隐藏左边坐标轴
            lineCharts[i].getXAxis().setEnabled(false);// 隐藏底部的坐标轴
            lineCharts[i].setVisibleXRangeMaximum(1000);
            lineCharts[i].invalidate();
        }
    }

    /**
     * Turns a channel into one black line, 0.75 wide, with no circles and 3.0-wide highlight
     * lines. Point i becomes Entry(value, i) with an empty x label, so the label list and the
     * entry list have equal length and x indices run 0 to size - 1 in step with Points. A
     * List_data with no points yields an empty dataset.
     */
    private LineData Setpoint(List_data sigData) {
        // x轴的标签（均为空）
        ArrayList<String> xValues = new ArrayList<>();
        // y轴的数据
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < sigData.Points.size(); i++) {
            xValues.add("");
            yValues.add(new Entry(sigData.Points.get(i), i));
        }
        // create a dataset and give it a label
        LineDataSet lineDataSet = new LineDataSet(yValues, "测试折线图");
        // 用y轴的集合来设置参数
        lineDataSet.setLineWidth(0.75f); // 线宽
        lineDataSet.setDrawValues(true);


        lineDataSet.setColor(Color.BLACK);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighlightLineWidth(3.0f);

        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(lineDataSet); // add the datasets
        LineData mlineData = new LineData(xValues, lineDataSets);

        return mlineData;
    }


}
