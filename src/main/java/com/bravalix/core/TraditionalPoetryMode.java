package com.bravalix.core;

import com.zalvatia.application.FrameSettings;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The local poem maker ("超级模式"): composes an acrostic poem on the device from classical lines
 * it holds. Each character of the keyword gets a line of the chosen length that has it at the
 * hide position; a line that has it there is taken as it is, otherwise a line gets it in that
 * place. Lines that must rhyme are taken from one rhyme group.
 */
public class TraditionalPoetryMode extends PoemPresenter {

    /**
     * Lines of five characters, a rhyme group (by the final's vowel) a string.
     */
    private static final String[] FIVE = {
            "孤云独去闲 只有敬亭山 山青花欲燃 何日是归年 行舟绿水前 风正一帆悬 江春入旧年 归雁洛阳边 单车欲问边 属国过居延 归雁入胡天 长河落日圆 驱车登古原 谁知盘中餐 白头搔更短 灭烛怜光满 慈母手中线",
            "床前明月光 疑是地上霜 低头思故乡 缘愁似个长 何处得秋霜 春风花草香 沙暖睡鸳鸯 但闻人语响 复照青苔上",
            "黄河入海流 更上一层楼 天气晚来秋 清泉石上流 莲动下渔舟 王孙自可留 造化钟神秀 空山新雨后",
            "城春草木深 恨别鸟惊心 家书抵万金 日暮客愁新 江清月近人 天寒白屋贫 风雪夜归人 城阙辅三秦 风烟望五津 同是宦游人 天涯若比邻 儿女共沾巾 手可摘星辰 恐惊天上人 只是近黄昏 空山不见人 返景入深林 白日依山尽 荡胸生曾云 谁言寸草心 野火烧不尽",
            "当春乃发生 润物细无声 江船火独明 花重锦官城 白水绕东城 孤蓬万里征 落日故人情 萧萧班马鸣 一岁一枯荣 春风吹又生 晴翠接荒城 萋萋满别情 近听水无声 人来鸟不惊 夜来风雨声 会当凌绝顶 不堪盈手赠 临行密密缝",
            "流响出疏桐 非是藉秋风 夜静春山空 时鸣春涧中 只在此山中 孤舟蓑笠翁",
            "春来发几枝 此物最相思 天涯共此时 竟夕起相思 披衣觉露滋 还寝梦佳期 问君何所之 白云无尽时 秋收万颗子 农夫犹饿死 松下问童子 应知故乡事 深林人不知 独坐幽篁里 游子身上衣 浮云游子意 与君离别意 海内存知己 待到重阳日 挥手自兹去 又送王孙去 竹喧归浣女",
            "日暮掩柴扉 王孙归不归 意恐迟迟归 报得三春晖 感时花溅泪 寒梅着花未 野径云俱黑 柴门闻犬吠",
            "名成八阵图 遗恨失吞吴 锄禾日当午 汗滴禾下土 粒粒皆辛苦 云深不知处 欲穷千里目 晓看红湿处 故人具鸡黍 开轩面场圃 移舟泊烟渚 野旷天低树 无为在歧路",
            "处处闻啼鸟 花落知多少 春眠不觉晓 齐鲁青未了 阴阳割昏晓 决眦入归鸟 一览众山小 弹琴复长啸 明月来相照 夕阳无限好 单于夜遁逃 大雪满弓刀 月黑雁飞高 明月松间照 离离原上草 远芳侵古道",
            "邀我至田家 把酒话桑麻 还来就菊花 能开二月花",
            "千山鸟飞绝 万径人踪灭 独钓寒江雪 好雨知时节 举头望明月 海上生明月 愿君多采撷 烽火连三月 随风潜入夜 随意春芳歇 此地一为别 情人怨遥夜",
            "国破山河在 春去花还在 君自故乡来",
            "红豆生南国 功盖三分国 青山横北郭 远看山有色 绿树村边合",
    };

    /**
     * Lines of seven characters, grouped the same way.
     */
    private static final String[] SEVEN = {
            "朝辞白帝彩云间 千里江陵一日还 轻舟已过万重山 日照香炉生紫烟 遥看瀑布挂前川 疑是银河落九天 月落乌啼霜满天 江枫渔火对愁眠 夜半钟声到客船 一行白鹭上青天 门泊东吴万里船 秦时明月汉时关 万里长征人未还 不教胡马度阴山 黄河远上白云间 一片孤城万仞山 春风不度玉门关 相见时难别亦难 东风无力百花残 蜡炬成灰泪始干 夜吟应觉月光寒 青鸟殷勤为探看 故园东望路漫漫 双袖龙钟泪不干 凭君传语报平安 停车坐爱枫林晚 旧时王谢堂前燕 等闲识得东风面",
            "故人西辞黄鹤楼 烟花三月下扬州 唯见长江天际流 泉眼无声惜细流 树阴照水爱晴柔 早有蜻蜓立上头 两个黄鹂鸣翠柳 羌笛何须怨杨柳 劝君更尽一杯酒 借问酒家何处有",
            "葡萄美酒夜光杯 欲饮琵琶马上催 古来征战几人回 渚清沙白鸟飞回 潦倒新停浊酒杯 天阶夜色凉如水",
            "风急天高猿啸哀 不尽长江滚滚来 百年多病独登台 笑问客从何处来 但使龙城飞将在 晓镜但愁云鬓改",
            "寒雨连江夜入吴 平明送客楚山孤 一片冰心在玉壶 天街小雨润如酥 草色遥看近却无 绝胜烟柳满皇都 两岸猿声啼不住 遥知兄弟登高处 不识庐山真面目 何当共剪西窗烛 蓬山此去无多路 最是一年春好处",
            "每逢佳节倍思亲 遍插茱萸少一人 渭城朝雨浥轻尘 客舍青青柳色新 西出阳关无故人 清明时节雨纷纷 路上行人欲断魂 牧童遥指杏花村 胜日寻芳泗水滨 无边光景一时新 万紫千红总是春 洛阳亲友如相问 商女不知亡国恨 春蚕到死丝方尽 艰难苦恨繁霜鬓 孤帆远影碧空尽",
            "李白乘舟将欲行 忽闻岸上踏歌声 不及汪伦送我情 银烛秋光冷画屏 轻罗小扇扑流萤 卧看牵牛织女星 独怜幽草涧边生 上有黄鹂深树鸣 野渡无人舟自横",
            "横看成岭侧成峰 远近高低各不同 只缘身在此山中 毕竟西湖六月中 风光不与四时同 映日荷花别样红 千里莺啼绿映红 水村山郭酒旗风 多少楼台烟雨中",
            "山色空蒙雨亦奇 淡妆浓抹总相宜 君问归期未有期 巴山夜雨涨秋池 却话巴山夜雨时 欲把西湖比西子 桃花潭水深千尺 接天莲叶无穷碧 南朝四百八十寺 春潮带雨晚来急 马上相逢无纸笔 姑苏城外寒山寺 飞流直下三千尺",
            "白云生处有人家 霜叶红于二月花 烟笼寒水月笼沙 夜泊秦淮近酒家 隔江犹唱后庭花 朱雀桥边野草花 飞入寻常百姓家 中庭地白树栖鸦 冷露无声湿桂花 不知秋思落谁家 无边落木萧萧下",
            "醉卧沙场君莫笑 水光潋滟晴方好 小荷才露尖尖角 窗含西岭千秋雪 今夜月明人尽望 独在异乡为异客 万里悲秋常作客",
    };

    private final Random random = new Random();
    private final LinkedList<String> poems = new LinkedList<>();
    private String current = "";

    @Override
    public void load() {
        String poem = compose();
        synchronized (poems) {
            poems.add(poem);
        }
        onLoaded();
    }

    /**
     * One poem as HTML: a span a line, lines parted by br, the keyword's characters in red.
     */
    private String compose() {
        String[] groups = num == 5 ? FIVE : SEVEN;
        Set<String> used = new HashSet<>();
        int rhymeGroup = -1;
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < keyword.length(); i++) {
            char word = keyword.charAt(i);
            int column = type == 2 ? num - 1 : type == 3 ? i % num : type == 4 ? num - 1 - i % num : 0;
            // a line whose last character is the keyword's keeps no chosen rhyme
            boolean rhymes = column != num - 1 && (rhymeType != 2 || i % 2 == 1);
            if (rhymeType == 1 && i % 2 == 0) {
                // each pair of lines takes its own rhyme
                rhymeGroup = -1;
            }
            List<String> matching = new ArrayList<>();
            List<String> others = new ArrayList<>();
            List<Integer> matchingGroups = new ArrayList<>();
            List<Integer> otherGroups = new ArrayList<>();
            for (int g = 0; g < groups.length; g++) {
                if (rhymes && rhymeGroup >= 0 && g != rhymeGroup) {
                    continue;
                }
                for (String line : groups[g].split(" ")) {
                    if (used.contains(line)) {
                        continue;
                    }
                    if (line.charAt(column) == word) {
                        matching.add(line);
                        matchingGroups.add(g);
                    } else {
                        others.add(line);
                        otherGroups.add(g);
                    }
                }
            }
            String line;
            int group;
            if (!matching.isEmpty()) {
                int pick = random.nextInt(matching.size());
                line = matching.get(pick);
                group = matchingGroups.get(pick);
            } else {
                if (others.isEmpty()) {
                    // every line of the rhyme group is taken: they may repeat
                    used.clear();
                    i--;
                    continue;
                }
                int pick = random.nextInt(others.size());
                line = others.get(pick).substring(0, column) + word + others.get(pick).substring(column + 1);
                group = otherGroups.get(pick);
            }
            used.add(line);
            if (rhymes && rhymeGroup < 0) {
                rhymeGroup = group;
            }
            if (i > 0) {
                html.append("<br>");
            }
            html.append("<span>").append(line, 0, column)
                    .append("<font color=\"red\">").append(word).append("</font>")
                    .append(line, column + 1, line.length())
                    .append(i % 2 == 0 && i < keyword.length() - 1 ? "，" : "。").append("</span>");
        }
        return html.toString();
    }

    @Override
    public void handleResult(String result) {
        Elements divs = Jsoup.parse(result).select("div");
        synchronized (poems) {
            for (int i = divs.size() - 1; i >= 0; i--) {
                // a closing line break would show as an empty line
                poems.addFirst(divs.get(i).html().replaceAll("\\s*<br>\\s*$", ""));
            }
        }
    }

    @Override
    public boolean hasMore() {
        synchronized (poems) {
            return !poems.isEmpty();
        }
    }

    @Override
    public String nextPoemHtml() {
        synchronized (poems) {
            current = poems.isEmpty() ? "" : poems.removeFirst();
        }
        return current;
    }

    @Override
    public String currentPoemText() {
        // a line each, as PoemFetcher gives it
        return Jsoup.parse(current).text().replaceAll("。|\\.", "。\n")
                .replaceAll("，|,", "，\n")
                .replace(" ", "");
    }

    @Override
    public boolean shouldShowAd(int count) {
        // the same rule as PoemFetcher: every third next-click in ad mode 0, every sixth otherwise
        Integer mode = FrameSettings.getInstance().getValueOrDefault("KEY_IT_ADMODE", Integer.class, 0);
        return count % (mode != null && mode == 0 ? 3 : 6) == 0;
    }

    @Override
    public void normalizeKeyword() {
        // as PoemFetcher: a default keyword; on a diagonal no more characters than a line has
        if (keyword == null || keyword.length() == 0) {
            keyword = "为你写诗";
        }
        int most = type >= 3 ? num : 30;
        if (keyword.length() > most) {
            keyword = keyword.substring(0, most);
        }
    }
}
