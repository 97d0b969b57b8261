/*
 * Constants naming the database file, the asset folder holding its SQL scripts, the schema
 * version, and the tables and columns used in queries. Each inner class groups one table's name
 * with its column names. BaseSQLite passes DATABASE_VERSION to the open helper, so raising it
 * needs an updateN_M.sql file in the asset folder for each new step; without one, the missing file
 * is only logged and that step's changes are not applied.
 */
package com.dortavo.easyscore.framework.database;

public class DBConfigs {
    //数据库名称
    public static final String DBNAME = "easyscore.sqlite";
    /**
     * Asset folder that executeSchema reads from, so files resolve as schema/schema.sql or
     * schema/updateN_M.sql.
     */
    public static final String DB_PATH = "schema";// DB所在位置
    //数据库版本
    public static final int DATABASE_VERSION = 5;


    /**
     * 作业信息表
     */
    public class MarkPaperMessage {
        //阅卷表
        public static final String TABLE_NAME_MARK_PAPER_MESSAGE = "markPaperMessage";//表名
        //列名
        public static final String TABLE_COLUMN_PAPER_ID = "paperid"; //试卷Id
        /**
         * These values must match the column names in the table created by the asset SQL scripts,
         * since they are joined directly into query strings.
         */
        public static final String TABLE_COLUMN_PAPAER_INDEX = "paperindex";//试卷序列
        public static final String TABLE_COLUMN_STUDENT_ID = "studentid";//学生Id
        public static final String TABLE_COLUMN_MARK_DATE = "markDate";  //阅卷日期
        public static final String TABLE_COLUMN_SUBJECT = "subject"; //科目
        public static final String TABLE_COLUMN_CLASS = "class";//班级
        public static final String TABLE_COLUMN_TYPE = "type";
        /**
         * The define table uses the same gradle, subject, type and defineDate names for its own
         * columns.
         */
        public static final String TABLE_COLUMN_GRADLE = "gradle";
        public static final String TABLE_COLUMN_DEFINE_DATE = "defineDate";
        /**
         * For databases upgraded from a version below 3, this column is filled with the current
         * user id in rows where it was empty or 'null'.
         */
        public static final String TABLE_COLUMN_TEACHER_ID = "teacherId";
    }

    /**
     * 作业定义信息表
     */
    public class DefinePaperMessage {
        /**
         * This table's teacherId is filled during that same upgrade, right after the mark table's.
         */
        public static final String TABLE_NAME_PAPER_DEFINE = "definePaperMessage";//表名
        //列名
        public static final String TABLE_COLUMN_DEFINE_ID = "defineId"; //定义Id
        public static final String TABLE_COLUMN_MC = "paperName";//名称
        public static final String TABLE_COLUMN_NJ = "gradle";//年级
        public static final String TABLE_COLUMN_KM = "subject";  //科目
        public static final String TABLE_COLUMN_IMGS = "imgs"; //图片地址
        public static final String TABLE_COLUMN_URLS = "urls";//URL
        public static final String TABLE_COLUMN_SHARE_NUM = "shareNum";//分享数量
        public static final String TABLE_COLUMN_PAPER_NUM = "paperNum";//试卷
        public static final String TABLE_COLUMN_DEFINE_DATE = "defineDate";//定义日期
        public static final String TABLE_COLUMN_WIDTH = "width";//image宽度
        public static final String TABLE_COLUMN_HEIGHT = "height";
        public static final String TABLE_COLUMN_TYPE = "type";
        /**
         * paperType is a separate column from type in this table.
         */
        public static final String TABLE_COLUMN_PAPERTYPE = "paperType";
        public static final String TABLE_COLUMN_SET_MESSAGE = "setMessage";
        public static final String TABLE_COLUMN_STATUS = "status";//是否上传更新
        public static final String TABLE_COLUMN_TEACHER_ID = "teacherId";
    }


    /**
     * 大题定义信息表
     */
    public class TopicDefine {
        /**
         * The topic and small-topic tables share the names paperIndex, topicNum, sth, topicRect,
         * topicScore, type, object and defineDate.
         */
        public static final String TABLE_NAME_TOPIC_DEFINE = "topicMessage";//表名
        //列名
        public static final String TABLE_COLUMN_PAPER_INDEX = "paperIndex";//分享Id
        public static final String TABLE_COLUMN_TOPIC_NUM = "topicNum";//题号
        public static final String TABLE_COLUMN_TOPIC_STH = "sth";//总序号
        public static final String TABLE_COLUMN_TOPIC_RECT = "topicRect";//题区域
        public static final String TABLE_COLUMN_TOPIC_SCORE = "topicScore";//题分
        public static final String TABLE_COLUMN_TOPIC_TYPE = "type";//类型
        public static final String TABLE_COLUMN_TOPIC_OBJECT = "object";//对象
        public static final String TABLE_COLUMN_DATE_INFO = "defineDate";//定义日期
        /**
         * This column appears only in the topic table; the small-topic table has correctStatus in
         * its place.
         */
        public static final String TABLE_COLUMN_TOPIC_OBJECTIVE_DEFINE_WAY = "objectiveDefineWay";//客观题定义方式
    }

    /**
     * 小题定义信息表
     */
    public class SmallTopicDefine {
        public static final String TABLE_NAME_SMALL_TOPIC_DEFINE = "smallTopicMessage";//表名
        //列名
        public static final String TABLE_COLUMN_PAPER_INDEX = "paperIndex";//位于定义paperMessage的index
        public static final String TABLE_COLUMN_TOPIC_NUM = "topicNum";//大题题号
        public static final String TABLE_COLUMN_TOPIC_STH = "sth";//小题序号
        public static final String TABLE_COLUMN_TOPIC_RECT = "topicRect";//小题区域
        public static final String TABLE_COLUMN_TOPIC_SCORE = "topicScore";//小题分数
        public static final String TABLE_COLUMN_TOPIC_CORRECTSTATUS = "correctStatus";//小题批改状态
        public static final String TABLE_COLUMN_TOPIC_TYPE = "type";//类型
        public static final String TABLE_COLUMN_TOPIC_OBJECT = "object";//对象
        public static final String TABLE_COLUMN_DATE_INFO = "defineDate";//定义日期
    }

    /**
     * 学生分数信息表
     */
    public class StudentScoreMessage {
        public static final String TABLE_NAME_STUDENT_SCORE_MESSAGE = "studentScoreMessage";//表名
        //列名
        public static final String TABLE_COLUMN_STUDENT_ID = "studentId"; //学生Id
        public static final String TABLE_COLUMN_MARK_DATE = "markDate";//阅卷日期
        public static final String TABLE_COLUMN_STUDENT_SCORES = "studentScores";//学生分数
        public static final String TABLE_COLUMN_STUDENT_TOTAL_SCORE = "totalScore";  //总分数
        public static final String TABLE_COLUMN_STUDENT_STATUS = "status"; //学生状态
    }

    /**
     * 全卷阅卷顺序信息表
     */
    public class MarkOrderMessage {
        public static final String TABLE_NAME_MARKORDER = "markOrderMessage";//表名
        //列名
        public static final String TABLE_COLUMN_PAGEINDEX = "pageIndex";//试卷分页下标
        public static final String TABLE_COLUMN_ORDERS = "orders"; //阅卷顺序
        /**
         * Spelled markdate in lower case here, while other tables use markDate. SQLite treats
         * column names without regard to case, so SQL text accepts either spelling.
         */
        public static final String TABLE_COLUMN_MARK_DATE = "markdate";//阅卷日期
    }

    /**
     * 笔迹信息表
     */
    public class PathMessage {
        public static final String TABLE_NAME_PATHMESSAGE = "pathMessage";//表名
        //列名
        public static final String TABLE_COLUMN_PAGE_INDEX = "pageindex";//试卷分页下标
        public static final String TABLE_COLUMN_STUDENT_ID = "studentId"; //学生Id
        public static final String TABLE_COLUMN_SMALLTOPIC_INDEX = "smallTopicIndex";//小题大题所在TopicList中的序号
        public static final String TABLE_COLUMN_MARK_DATE = "markDate";//阅卷日期
        public static final String TABLE_COLUMN_POINTS = "points";//笔迹点
        public static final String TABLE_COLUMN_UPLOAD = "upload";//是否上传
        public static final String TABLE_COLUMN_TIME = "times";//时间
    }

}
