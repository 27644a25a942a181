// Stand-in for the poem-generation server that PoemFetcher asks at the remote-config URL
// KEY_KERNEL_URL: ?num=<characters a line, 5 or 7>&type=<where the keyword hides: 1 head, 2 tail,
// 3 one place further each line, 4 one place back each line>&yayuntype=<rhyme: 1 each
// pair of lines, 2 the even lines, 3 every line>&w=<keyword, %u-escaped>. It composes acrostic
// poems from the lines of the classical poems below (whole lines where one fits, else a line
// joined from a two-character opening or two and a three-character ending of other lines), the
// rhymes taken from the poems' own even lines, and answers an HTML page with one <div> a poem,
// each line a <span> with the keyword character in <font color="red">. A keyword that the lines
// can't serve gets a <div> with too little text for a poem, which PoemFetcher reports.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PoemServer implements OutsideServers.Route {

    private static final String[] POEMS = {
            "床前明月光，疑是地上霜。举头望明月，低头思故乡。",
            "春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。",
            "白日依山尽，黄河入海流。欲穷千里目，更上一层楼。",
            "千山鸟飞绝，万径人踪灭。孤舟蓑笠翁，独钓寒江雪。",
            "红豆生南国，春来发几枝。愿君多采撷，此物最相思。",
            "空山不见人，但闻人语响。返景入深林，复照青苔上。",
            "独坐幽篁里，弹琴复长啸。深林人不知，明月来相照。",
            "君自故乡来，应知故乡事。来日绮窗前，寒梅著花未。",
            "山中相送罢，日暮掩柴扉。春草明年绿，王孙归不归。",
            "众鸟高飞尽，孤云独去闲。相看两不厌，只有敬亭山。",
            "危楼高百尺，手可摘星辰。不敢高声语，恐惊天上人。",
            "移舟泊烟渚，日暮客愁新。野旷天低树，江清月近人。",
            "日暮苍山远，天寒白屋贫。柴门闻犬吠，风雪夜归人。",
            "松下问童子，言师采药去。只在此山中，云深不知处。",
            "锄禾日当午，汗滴禾下土。谁知盘中餐，粒粒皆辛苦。",
            "向晚意不适，驱车登古原。夕阳无限好，只是近黄昏。",
            "解落三秋叶，能开二月花。过江千尺浪，入竹万竿斜。",
            "墙角数枝梅，凌寒独自开。遥知不是雪，为有暗香来。",
            "慈母手中线，游子身上衣。临行密密缝，意恐迟迟归。谁言寸草心，报得三春晖。",
            "月黑雁飞高，单于夜遁逃。欲将轻骑逐，大雪满弓刀。",
            "白发三千丈，缘愁似个长。不知明镜里，何处得秋霜。",
            "功盖三分国，名成八阵图。江流石不转，遗恨失吞吴。",
            "迟日江山丽，春风花草香。泥融飞燕子，沙暖睡鸳鸯。",
            "江碧鸟逾白，山青花欲燃。今春看又过，何日是归年。",
            "人闲桂花落，夜静春山空。月出惊山鸟，时鸣春涧中。",
            "君家何处住，妾住在横塘。停船暂借问，或恐是同乡。",
            "绿蚁新醅酒，红泥小火炉。晚来天欲雪，能饮一杯无。",
            "岭外音书断，经冬复历春。近乡情更怯，不敢问来人。",
            "终南阴岭秀，积雪浮云端。林表明霁色，城中增暮寒。",
            "北斗七星高，哥舒夜带刀。至今窥牧马，不敢过临洮。",
            "天下伤心处，劳劳送客亭。春风知别苦，不遣柳条青。",
            "空山新雨后，天气晚来秋。明月松间照，清泉石上流。竹喧归浣女，莲动下渔舟。随意春芳歇，王孙自可留。",
            "国破山河在，城春草木深。感时花溅泪，恨别鸟惊心。烽火连三月，家书抵万金。白头搔更短，浑欲不胜簪。",
            "好雨知时节，当春乃发生。随风潜入夜，润物细无声。野径云俱黑，江船火独明。晓看红湿处，花重锦官城。",
            "城阙辅三秦，风烟望五津。与君离别意，同是宦游人。海内存知己，天涯若比邻。无为在歧路，儿女共沾巾。",
            "离离原上草，一岁一枯荣。野火烧不尽，春风吹又生。远芳侵古道，晴翠接荒城。又送王孙去，萋萋满别情。",
            "青山横北郭，白水绕东城。此地一为别，孤蓬万里征。浮云游子意，落日故人情。挥手自兹去，萧萧班马鸣。",
            "故人具鸡黍，邀我至田家。绿树村边合，青山郭外斜。开轩面场圃，把酒话桑麻。待到重阳日，还来就菊花。",
            "海上生明月，天涯共此时。情人怨遥夜，竟夕起相思。灭烛怜光满，披衣觉露滋。不堪盈手赠，还寝梦佳期。",
            "戍鼓断人行，边秋一雁声。露从今夜白，月是故乡明。有弟皆分散，无家问死生。寄书长不达，况乃未休兵。",
            "单车欲问边，属国过居延。征蓬出汉塞，归雁入胡天。大漠孤烟直，长河落日圆。萧关逢候骑，都护在燕然。",
            "客路青山外，行舟绿水前。潮平两岸阔，风正一帆悬。海日生残夜，江春入旧年。乡书何处达，归雁洛阳边。",
            "渡远荆门外，来从楚国游。山随平野尽，江入大荒流。月下飞天镜，云生结海楼。仍怜故乡水，万里送行舟。",
            "细草微风岸，危樯独夜舟。星垂平野阔，月涌大江流。名岂文章著，官应老病休。飘飘何所似，天地一沙鸥。",
            "清晨入古寺，初日照高林。曲径通幽处，禅房花木深。山光悦鸟性，潭影空人心。万籁此都寂，但余钟磬音。",
            "昔闻洞庭水，今上岳阳楼。吴楚东南坼，乾坤日夜浮。亲朋无一字，老病有孤舟。戎马关山北，凭轩涕泗流。",
            "晨起动征铎，客行悲故乡。鸡声茅店月，人迹板桥霜。槲叶落山路，枳花明驿墙。因思杜陵梦，凫雁满回塘。",
            "楚塞三湘接，荆门九派通。江流天地外，山色有无中。郡邑浮前浦，波澜动远空。襄阳好风日，留醉与山翁。",
            "朝辞白帝彩云间，千里江陵一日还。两岸猿声啼不住，轻舟已过万重山。",
            "日照香炉生紫烟，遥看瀑布挂前川。飞流直下三千尺，疑是银河落九天。",
            "李白乘舟将欲行，忽闻岸上踏歌声。桃花潭水深千尺，不及汪伦送我情。",
            "故人西辞黄鹤楼，烟花三月下扬州。孤帆远影碧空尽，唯见长江天际流。",
            "天门中断楚江开，碧水东流至此回。两岸青山相对出，孤帆一片日边来。",
            "远上寒山石径斜，白云生处有人家。停车坐爱枫林晚，霜叶红于二月花。",
            "清明时节雨纷纷，路上行人欲断魂。借问酒家何处有，牧童遥指杏花村。",
            "千里莺啼绿映红，水村山郭酒旗风。南朝四百八十寺，多少楼台烟雨中。",
            "烟笼寒水月笼沙，夜泊秦淮近酒家。商女不知亡国恨，隔江犹唱后庭花。",
            "银烛秋光冷画屏，轻罗小扇扑流萤。天阶夜色凉如水，坐看牵牛织女星。",
            "独在异乡为异客，每逢佳节倍思亲。遥知兄弟登高处，遍插茱萸少一人。",
            "渭城朝雨浥轻尘，客舍青青柳色新。劝君更尽一杯酒，西出阳关无故人。",
            "秦时明月汉时关，万里长征人未还。但使龙城飞将在，不教胡马度阴山。",
            "寒雨连江夜入吴，平明送客楚山孤。洛阳亲友如相问，一片冰心在玉壶。",
            "葡萄美酒夜光杯，欲饮琵琶马上催。醉卧沙场君莫笑，古来征战几人回。",
            "黄河远上白云间，一片孤城万仞山。羌笛何须怨杨柳，春风不度玉门关。",
            "少小离家老大回，乡音无改鬓毛衰。儿童相见不相识，笑问客从何处来。",
            "碧玉妆成一树高，万条垂下绿丝绦。不知细叶谁裁出，二月春风似剪刀。",
            "月落乌啼霜满天，江枫渔火对愁眠。姑苏城外寒山寺，夜半钟声到客船。",
            "两个黄鹂鸣翠柳，一行白鹭上青天。窗含西岭千秋雪，门泊东吴万里船。",
            "岐王宅里寻常见，崔九堂前几度闻。正是江南好风景，落花时节又逢君。",
            "水光潋滟晴方好，山色空蒙雨亦奇。欲把西湖比西子，淡妆浓抹总相宜。",
            "横看成岭侧成峰，远近高低各不同。不识庐山真面目，只缘身在此山中。",
            "竹外桃花三两枝，春江水暖鸭先知。蒌蒿满地芦芽短，正是河豚欲上时。",
            "毕竟西湖六月中，风光不与四时同。接天莲叶无穷碧，映日荷花别样红。",
            "泉眼无声惜细流，树阴照水爱晴柔。小荷才露尖尖角，早有蜻蜓立上头。",
            "胜日寻芳泗水滨，无边光景一时新。等闲识得东风面，万紫千红总是春。",
            "半亩方塘一鉴开，天光云影共徘徊。问渠那得清如许，为有源头活水来。",
            "京口瓜洲一水间，钟山只隔数重山。春风又绿江南岸，明月何时照我还。",
            "爆竹声中一岁除，春风送暖入屠苏。千门万户曈曈日，总把新桃换旧符。",
            "应怜屐齿印苍苔，小扣柴扉久不开。春色满园关不住，一枝红杏出墙来。",
            "天街小雨润如酥，草色遥看近却无。最是一年春好处，绝胜烟柳满皇都。",
            "朱雀桥边野草花，乌衣巷口夕阳斜。旧时王谢堂前燕，飞入寻常百姓家。",
            "湖光秋月两相和，潭面无风镜未磨。遥望洞庭山水翠，白银盘里一青螺。",
            "君问归期未有期，巴山夜雨涨秋池。何当共剪西窗烛，却话巴山夜雨时。",
            "千里黄云白日曛，北风吹雁雪纷纷。莫愁前路无知己，天下谁人不识君。",
            "故园东望路漫漫，双袖龙钟泪不干。马上相逢无纸笔，凭君传语报平安。",
            "死去元知万事空，但悲不见九州同。王师北定中原日，家祭无忘告乃翁。",
            "山外青山楼外楼，西湖歌舞几时休。暖风熏得游人醉，直把杭州作汴州。",
            "劝君莫惜金缕衣，劝君惜取少年时。花开堪折直须折，莫待无花空折枝。",
            "去年今日此门中，人面桃花相映红。人面不知何处去，桃花依旧笑春风。",
            "青海长云暗雪山，孤城遥望玉门关。黄沙百战穿金甲，不破楼兰终不还。",
            "问余何意栖碧山，笑而不答心自闲。桃花流水窅然去，别有天地非人间。",
            "多情却似总无情，唯觉樽前笑不成。蜡烛有心还惜别，替人垂泪到天明。",
            "一道残阳铺水中，半江瑟瑟半江红。可怜九月初三夜，露似真珠月似弓。",
            "荷尽已无擎雨盖，菊残犹有傲霜枝。一年好景君须记，最是橙黄橘绿时。",
            "云淡风轻近午天，傍花随柳过前川。时人不识余心乐，将谓偷闲学少年。",
            "千锤万凿出深山，烈火焚烧若等闲。粉骨碎身浑不怕，要留清白在人间。",
            "咬定青山不放松，立根原在破岩中。千磨万击还坚劲，任尔东西南北风。",
            "浩荡离愁白日斜，吟鞭东指即天涯。落红不是无情物，化作春泥更护花。",
            "兰陵美酒郁金香，玉碗盛来琥珀光。但使主人能醉客，不知何处是他乡。",
            "新丰美酒斗十千，咸阳游侠多少年。相逢意气为君饮，系马高楼垂柳边。",
            "绿树阴浓夏日长，楼台倒影入池塘。水晶帘动微风起，满架蔷薇一院香。",
            "自古逢秋悲寂寥，我言秋日胜春朝。晴空一鹤排云上，便引诗情到碧霄。",
            "谁家玉笛暗飞声，散入春风满洛城。此夜曲中闻折柳，何人不起故园情。",
            "独怜幽草涧边生，上有黄鹂深树鸣。春潮带雨晚来急，野渡无人舟自横。",
            "洛阳城里见秋风，欲作家书意万重。复恐匆匆说不尽，行人临发又开封。",
            "闺中少妇不知愁，春日凝妆上翠楼。忽见陌头杨柳色，悔教夫婿觅封侯。",
            "回乐峰前沙似雪，受降城外月如霜。不知何处吹芦管，一夜征人尽望乡。",
            "曾经沧海难为水，除却巫山不是云。取次花丛懒回顾，半缘修道半缘君。",
            "绿遍山原白满川，子规声里雨如烟。乡村四月闲人少，才了蚕桑又插田。",
            "昼出耘田夜绩麻，村庄儿女各当家。童孙未解供耕织，也傍桑阴学种瓜。",
            "锦城丝管日纷纷，半入江风半入云。此曲只应天上有，人间能得几回闻。",
            "峨眉山月半轮秋，影入平羌江水流。夜发清溪向三峡，思君不见下渝州。",
            "清时有味是无能，闲爱孤云静爱僧。欲把一麾江海去，乐游原上望昭陵。",
            "古人无复洛城东，今人还对落花风。年年岁岁花相似，岁岁年年人不同。",
            "风急天高猿啸哀，渚清沙白鸟飞回。无边落木萧萧下，不尽长江滚滚来。万里悲秋常作客，百年多病独登台。艰难苦恨繁霜鬓，潦倒新停浊酒杯。",
            "剑外忽传收蓟北，初闻涕泪满衣裳。却看妻子愁何在，漫卷诗书喜欲狂。白日放歌须纵酒，青春作伴好还乡。即从巴峡穿巫峡，便下襄阳向洛阳。",
            "相见时难别亦难，东风无力百花残。春蚕到死丝方尽，蜡炬成灰泪始干。晓镜但愁云鬓改，夜吟应觉月光寒。蓬山此去无多路，青鸟殷勤为探看。",
            "锦瑟无端五十弦，一弦一柱思华年。庄生晓梦迷蝴蝶，望帝春心托杜鹃。沧海月明珠有泪，蓝田日暖玉生烟。此情可待成追忆，只是当时已惘然。",
            "孤山寺北贾亭西，水面初平云脚低。几处早莺争暖树，谁家新燕啄春泥。乱花渐欲迷人眼，浅草才能没马蹄。最爱湖东行不足，绿杨阴里白沙堤。",
            "莫笑农家腊酒浑，丰年留客足鸡豚。山重水复疑无路，柳暗花明又一村。箫鼓追随春社近，衣冠简朴古风存。从今若许闲乘月，拄杖无时夜叩门。",
            "丞相祠堂何处寻，锦官城外柏森森。映阶碧草自春色，隔叶黄鹂空好音。三顾频烦天下计，两朝开济老臣心。出师未捷身先死，长使英雄泪满襟。",
            "舍南舍北皆春水，但见群鸥日日来。花径不曾缘客扫，蓬门今始为君开。盘飧市远无兼味，樽酒家贫只旧醅。肯与邻翁相对饮，隔篱呼取尽余杯。",
            "巴山楚水凄凉地，二十三年弃置身。怀旧空吟闻笛赋，到乡翻似烂柯人。沉舟侧畔千帆过，病树前头万木春。今日听君歌一曲，暂凭杯酒长精神。",
            "辛苦遭逢起一经，干戈寥落四周星。山河破碎风飘絮，身世浮沉雨打萍。惶恐滩头说惶恐，零丁洋里叹零丁。人生自古谁无死，留取丹心照汗青。",
            "痴儿了却公家事，快阁东西倚晚晴。落木千山天远大，澄江一道月分明。朱弦已为佳人绝，青眼聊因美酒横。万里归船弄长笛，此心吾与白鸥盟。",
    };

    private static final Pattern ESCAPE = Pattern.compile("%u(\\p{XDigit}{2})(\\p{XDigit}{2})");

    private final List<String> lines5 = new ArrayList<>();
    private final List<String> lines7 = new ArrayList<>();
    /** The pieces that joined lines are made of: two-character openings, three-character endings. */
    private final List<String> openings = new ArrayList<>();
    private final List<String> endings = new ArrayList<>();
    /** Rhyme classes (union-find): the last characters of a poem's even lines rhyme. */
    private final Map<Character, Character> rhymeOf = new HashMap<>();
    private final Set<Character> rhymeClasses = new LinkedHashSet<>();
    private final Random random = new Random();

    PoemServer() {
        for (String poem : POEMS) {
            String[] lines = poem.split("[，。]");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                if (line.length() == 7) {
                    lines7.add(line);
                    openings.add(line.substring(0, 2));
                    line = line.substring(2);
                }
                lines5.add(line);
                openings.add(line.substring(0, 2));
                endings.add(line.substring(2));
                if (i % 2 == 1) {
                    char first = last(lines[1]);
                    rhymeOf.putIfAbsent(first, first);
                    rhymeOf.put(rhymeClass(last(lines[i])), rhymeClass(first));
                }
            }
        }
        for (char c : rhymeOf.keySet()) {
            rhymeClasses.add(rhymeClass(c));
        }
    }

    @Override
    public OutsideServers.Reply answer(String path, Map<String, String> query) {
        int num = Integer.parseInt(query.get("num"));
        int type = Integer.parseInt(query.get("type"));
        int rhyme = Integer.parseInt(query.get("yayuntype"));
        String keyword = unescape(query.get("w"));
        List<String> poems = new ArrayList<>();
        if ((num == 5 || num == 7) && type >= 1 && type <= 4 && keyword.matches("[\\u4E00-\\u9FA5]+")) {
            // Up to five different poems, which PoemFetcher serves one by one.
            for (int tries = 0; tries < 20 && poems.size() < 5; tries++) {
                String poem = compose(keyword, num, type, rhyme);
                if (poem == null) {
                    break;
                }
                if (!poems.contains(poem)) {
                    poems.add(poem);
                }
            }
        }
        StringBuilder html = new StringBuilder("<html><body>");
        if (poems.isEmpty()) {
            html.append("<div>作不出</div>");
        }
        for (String poem : poems) {
            html.append("<div>").append(poem).append("</div>");
        }
        html.append("</body></html>");
        return OutsideServers.Reply.text(200, "text/html; charset=utf-8", html.toString());
    }

    /**
     * PoemFetcher.escapeUnicode writes each UTF-16 unit of the keyword as %u and four hex digits
     * (诗, U+8BD7, comes as %u8BD7); OkHttp sends the % itself as %25.
     */
    static String unescape(String escaped) {
        Matcher matcher = ESCAPE.matcher(escaped.replace("%25", "%"));
        StringBuffer text = new StringBuffer();
        while (matcher.find()) {
            char unit = (char) Integer.parseInt(matcher.group(1) + matcher.group(2), 16);
            matcher.appendReplacement(text, Matcher.quoteReplacement(String.valueOf(unit)));
        }
        return matcher.appendTail(text).toString();
    }

    /** One poem as the HTML of its lines, or null when a keyword character has no line. */
    private String compose(String keyword, int num, int type, int rhyme) {
        int count = keyword.length();
        int[] place = new int[count];
        int[] group = new int[count];
        for (int i = 0; i < count; i++) {
            place[i] = type == 1 ? 0 : type == 2 ? num - 1 : type == 3 ? i % num : num - 1 - i % num;
            // The lines that rhyme together; a poem hidden at the tail does not rhyme.
            group[i] = type == 2 ? -1 : rhyme == 1 ? i / 2 : rhyme == 2 ? (i % 2 == 1 ? 0 : -1) : rhyme == 3 ? 0 : -1;
            if (line(keyword.charAt(i), place[i], num, null, Collections.<Character>emptySet()) == null) {
                return null;
            }
        }
        // The lines of a group (a line that does not rhyme is one alone) take a rhyme that all of
        // them can end in, each in another character; else they go without rhyme, and last of all
        // a line may repeat an end.
        String[] lines = new String[count];
        Set<Character> ends = new HashSet<>();
        List<Character> classes = new ArrayList<>(rhymeClasses);
        Collections.shuffle(classes, random);
        classes.add(null);
        for (int i = 0; i < count; i++) {
            for (int k = group[i] < 0 ? classes.size() - 1 : 0; lines[i] == null && k < classes.size(); k++) {
                Set<Character> used = new HashSet<>(ends);
                String[] picked = new String[count];
                for (int j = i; j < count && picked != null; j++) {
                    if (j == i || group[i] >= 0 && group[j] == group[i] && lines[j] == null) {
                        picked[j] = line(keyword.charAt(j), place[j], num, classes.get(k), used);
                        if (picked[j] == null) {
                            picked = null;
                        } else {
                            used.add(last(picked[j]));
                        }
                    }
                }
                if (picked != null) {
                    for (int j = i; j < count; j++) {
                        lines[j] = picked[j] != null ? picked[j] : lines[j];
                    }
                    ends = used;
                }
            }
            lines[i] = lines[i] != null ? lines[i] : line(keyword.charAt(i), place[i], num, null, Collections.<Character>emptySet());
        }
        StringBuilder poem = new StringBuilder();
        for (int i = 0; i < count; i++) {
            poem.append("<span>").append(lines[i], 0, place[i]).append("<font color=\"red\">").append(lines[i].charAt(place[i]))
                    .append("</font>").append(lines[i].substring(place[i] + 1)).append(i % 2 == 0 && i < count - 1 ? "，" : "。")
                    .append("</span><br>");
        }
        return poem.toString();
    }

    /**
     * A line of num characters with c at place, ending in the rhyme class (null: any) but in none
     * of the characters to avoid: mostly a whole line of the poems, else one joined from pieces;
     * null when there is none.
     */
    private String line(char c, int place, int num, Character rhyme, Set<Character> avoid) {
        List<String> whole = new ArrayList<>();
        for (String line : num == 5 ? lines5 : lines7) {
            if (line.charAt(place) == c && rhymes(line, rhyme) && !avoid.contains(last(line))) {
                whole.add(line);
            }
        }
        StringBuilder joined = new StringBuilder();
        for (int start = 0; joined != null && start < num; start += 2) {
            boolean ending = start == num - 3;
            List<String> pieces = new ArrayList<>();
            for (String piece : ending ? endings : openings) {
                int at = place - start;
                if ((at < 0 || at >= piece.length() || piece.charAt(at) == c) && (!ending || rhymes(piece, rhyme) && !avoid.contains(last(piece)))) {
                    pieces.add(piece);
                }
            }
            joined = pieces.isEmpty() ? null : joined.append(pieces.get(random.nextInt(pieces.size())));
            if (ending) {
                break;
            }
        }
        if (!whole.isEmpty() && (joined == null || random.nextInt(4) > 0)) {
            return whole.get(random.nextInt(whole.size()));
        }
        return joined == null ? null : joined.toString();
    }

    private boolean rhymes(String text, Character rhyme) {
        return rhyme == null || rhymeOf.containsKey(last(text)) && rhymeClass(last(text)) == rhyme;
    }

    private char rhymeClass(char c) {
        Character up = rhymeOf.get(c);
        return up == null || up == c ? c : rhymeClass(up);
    }

    private static char last(String text) {
        return text.charAt(text.length() - 1);
    }
}
