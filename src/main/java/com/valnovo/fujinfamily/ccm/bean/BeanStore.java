package com.valnovo.fujinfamily.ccm.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ccm BeanStore: the one shared store of the test being taken. It holds
 * the paper head, the question groups, the saved test head and bodies (when a test is resumed),
 * the answers given so far and the score of one item of each question type.
 */
public class BeanStore {
    private static final BeanStore beanStore = new BeanStore();

    private TestPaperHead1 sTestPagerHead;
    private List<QsBsHead> bshead;
    private TestHead thead;
    private List<TestBody> tbodys;
    private final List<QusAns> sQusAns = new ArrayList<QusAns>();
    private final Map<String, String> itemscore = new HashMap<String, String>();

    private BeanStore() {
    }

    public static BeanStore getBeanStore() {
        return beanStore;
    }

    public TestPaperHead1 getsTestPagerHead() {
        return sTestPagerHead;
    }

    public void setsTestPagerHead(TestPaperHead1 sTestPagerHead) {
        this.sTestPagerHead = sTestPagerHead;
    }

    public List<QsBsHead> getBshead() {
        return bshead;
    }

    public void setBshead(List<QsBsHead> bshead) {
        this.bshead = bshead;
    }

    public TestHead getThead() {
        return thead;
    }

    public void setThead(TestHead thead) {
        this.thead = thead;
    }

    public List<TestBody> getTbodys() {
        return tbodys;
    }

    public void setTbodys(List<TestBody> tbodys) {
        this.tbodys = tbodys;
    }

    public List<QusAns> getsQusAns() {
        return sQusAns;
    }

    /**
     * Takes the score of one item of each question type from the paper head: "1" single choice,
     * "2" multiple choice, "3" true/false.
     */
    public void creatItemscore() {
        itemscore.clear();
        if (sTestPagerHead == null) {
            return;
        }
        itemscore.put("1", sTestPagerHead.getSingleScore());
        itemscore.put("2", sTestPagerHead.getMultipleScore());
        itemscore.put("3", sTestPagerHead.getJudgeScore());
    }

    public String getItemscore(String qsType) {
        return itemscore.get(qsType);
    }

    public QsBsHead getQsBsHeadbyId(Long qsBsHeadId) {
        if (bshead != null) {
            for (QsBsHead head : bshead) {
                if (qsBsHeadId != null && qsBsHeadId.equals(head.getQsBsHeadId())) {
                    return head;
                }
            }
        }
        return null;
    }

    public QusAns getAnsByid(Long id) {
        for (QusAns ans : sQusAns) {
            if (id != null && id.equals(ans.getId())) {
                return ans;
            }
        }
        return null;
    }

    public TestBody getTestBodyByid(Long qsBsHeadId) {
        if (tbodys != null) {
            for (TestBody body : tbodys) {
                if (qsBsHeadId != null && qsBsHeadId.equals(body.getQsBsHeadId())) {
                    return body;
                }
            }
        }
        return null;
    }
}
