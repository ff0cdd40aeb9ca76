package com.quavovex.www.module_quavovex_account.model;

import com.quavovex.www.quavovex_library.model.SupportBean;

/**
 * Holds the localized text for several prompts. Each nested type carries one string per language:
 * CN, EN and KR.
 */
public class EncourageItemBean {
    /**
     * Text for the incentive prompt, with one string per language.
     */
    private Incentive incentive;
    /**
     * Support text, kept as a SupportBean rather than the per-language nested types below.
     */
    private SupportBean support_text;
    private FaceIDMessage faceIDMessage;
    /**
     * The field name mixes case, so any rename must keep the serialized key in step.
     */
    private SharetextIncentive shareText_incentive;
    private SharetextVote shareText_vote;

    public FaceIDMessage getFaceIDMessage() {
        return faceIDMessage;
    }

    public Incentive getIncentive() {
        return incentive;
    }

    public SharetextIncentive getShareText_incentive() {
        return shareText_incentive;
    }

    public SharetextVote getShareText_vote() {
        return shareText_vote;
    }

    public SupportBean getSupport_text() {
        return support_text;
    }

    public void setFaceIDMessage(FaceIDMessage faceIDMessage) {
        this.faceIDMessage = faceIDMessage;
    }

    public void setIncentive(Incentive incentive) {
        this.incentive = incentive;
    }

    public void setShareText_incentive(SharetextIncentive shareText_incentive) {
        this.shareText_incentive = shareText_incentive;
    }

    public void setShareText_vote(SharetextVote shareText_vote) {
        this.shareText_vote = shareText_vote;
    }

    public void setSupport_text(SupportBean support_text) {
        this.support_text = support_text;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing EncourageItemBean. Any
     * field may be null if that language is absent.
     */
    public class Incentive {
        private String lang_CN;
        private String lang_EN;
        private String lang_KR;

        public String getLang_CN() {
            return lang_CN;
        }

        public String getLang_EN() {
            return lang_EN;
        }

        public String getLang_KR() {
            return lang_KR;
        }

        public void setLang_CN(String lang_CN) {
            this.lang_CN = lang_CN;
        }

        public void setLang_EN(String lang_EN) {
            this.lang_EN = lang_EN;
        }

        public void setLang_KR(String lang_KR) {
            this.lang_KR = lang_KR;
        }
    }

    /**
     * Same three-language layout as Incentive, kept as a separate type for the vote share text.
     */
    public class SharetextVote {
        private String lang_CN;
        private String lang_EN;
        private String lang_KR;

        public String getLang_CN() {
            return lang_CN;
        }

        public String getLang_EN() {
            return lang_EN;
        }

        public String getLang_KR() {
            return lang_KR;
        }

        public void setLang_CN(String lang_CN) {
            this.lang_CN = lang_CN;
        }

        public void setLang_EN(String lang_EN) {
            this.lang_EN = lang_EN;
        }

        public void setLang_KR(String lang_KR) {
            this.lang_KR = lang_KR;
        }
    }

    /**
     * Same three-language layout, used for the incentive share text.
     */
    public class SharetextIncentive {
        private String lang_CN;
        private String lang_EN;
        private String lang_KR;

        public String getLang_CN() {
            return lang_CN;
        }

        public String getLang_EN() {
            return lang_EN;
        }

        public String getLang_KR() {
            return lang_KR;
        }

        public void setLang_CN(String lang_CN) {
            this.lang_CN = lang_CN;
        }

        public void setLang_EN(String lang_EN) {
            this.lang_EN = lang_EN;
        }

        public void setLang_KR(String lang_KR) {
            this.lang_KR = lang_KR;
        }
    }

    /**
     * Same three-language layout, used for the FaceID message.
     */
    public class FaceIDMessage {
        private String lang_CN;
        private String lang_EN;
        private String lang_KR;

        public String getLang_CN() {
            return lang_CN;
        }

        public String getLang_EN() {
            return lang_EN;
        }

        public String getLang_KR() {
            return lang_KR;
        }

        public void setLang_CN(String lang_CN) {
            this.lang_CN = lang_CN;
        }

        public void setLang_EN(String lang_EN) {
            this.lang_EN = lang_EN;
        }

        public void setLang_KR(String lang_KR) {
            this.lang_KR = lang_KR;
        }
    }
}
