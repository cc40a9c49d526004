/*
 * Holds one DAO per entity type for a single session, each built on its own copy of the
 * configuration DaoMaster prepared. The constructor works in three phases. First it clones each
 * DaoConfig and gives it an identity scope of the requested type. Then it creates each DAO with
 * that config and this session. Finally it registers each DAO under its entity class, so the
 * generic methods of AbstractDaoSession can route an entity to the right DAO. Because every
 * session clones its configs, entity caches are not shared between sessions, and clear() empties
 * only this session's caches.
 */
package com.velbevo.book.dto.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velbevo.book.dto.BookMarkModel;
import com.velbevo.book.dto.BrowseBookModel;
import com.velbevo.book.dto.BrowseTopicModel;
import com.velbevo.book.dto.ClassifyInfo;
import com.velbevo.book.dto.DownloadMP3;
import com.velbevo.book.dto.DownloadMP3Chapters;
import com.velbevo.book.dto.ReadDurationModel;
import com.velbevo.book.dto.ReadListenerBookEntity;
import com.velbevo.book.dto.SearchRecordModel;
import com.velbevo.book.dto.SearchRecordKeyWordModel;
import com.velbevo.book.dto.StatisticModel;
import com.velbevo.book.dto.ToTopModel;
import com.velbevo.book.dto.TtsReadTimeModel;
import com.velbevo.book.dto.UserModel;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One cloned config per DAO. Each holds this session's identity scope for its entity type,
     * which clear() empties.
     */
    private final DaoConfig bookMarkModelDaoConfig;
    private final DaoConfig browseBookModelDaoConfig;
    private final DaoConfig browseTopicModelDaoConfig;
    private final DaoConfig classifyInfoDaoConfig;
    private final DaoConfig downloadMP3DaoConfig;
    private final DaoConfig downloadMP3ChaptersDaoConfig;
    private final DaoConfig readDurationModelDaoConfig;
    private final DaoConfig readListenerBookEntityDaoConfig;
    private final DaoConfig searchRecordModelDaoConfig;
    private final DaoConfig searchRecordKeyWordModelDaoConfig;
    private final DaoConfig statisticModelDaoConfig;
    private final DaoConfig toTopModelDaoConfig;
    private final DaoConfig ttsReadTimeModelDaoConfig;
    private final DaoConfig userModelDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so a getter returns the same
     * DAO for the life of the session.
     */
    private final BookMarkModelDao bookMarkModelDao;
    private final BrowseBookModelDao browseBookModelDao;
    private final BrowseTopicModelDao browseTopicModelDao;
    private final ClassifyInfoDao classifyInfoDao;
    private final DownloadMP3Dao downloadMP3Dao;
    private final DownloadMP3ChaptersDao downloadMP3ChaptersDao;
    private final ReadDurationModelDao readDurationModelDao;
    private final ReadListenerBookEntityDao readListenerBookEntityDao;
    private final SearchRecordModelDao searchRecordModelDao;
    private final SearchRecordKeyWordModelDao searchRecordKeyWordModelDao;
    private final StatisticModelDao statisticModelDao;
    private final ToTopModelDao toTopModelDao;
    private final TtsReadTimeModelDao ttsReadTimeModelDao;
    private final UserModelDao userModelDao;

    /**
     * daoConfigMap needs an entry for each of the fourteen DAO classes, as DaoMaster's constructor
     * registers them. A missing entry makes get return null, and the clone call then throws
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's shared config untouched, so the identity scope set on the
        // next line belongs to this session alone.
        bookMarkModelDaoConfig = daoConfigMap.get(BookMarkModelDao.class).clone();
        // With IdentityScopeType.Session this attaches a cache keyed by primary key. With
        // IdentityScopeType.None no cache is used, and every load builds a new object.
        bookMarkModelDaoConfig.initIdentityScope(type);

        browseBookModelDaoConfig = daoConfigMap.get(BrowseBookModelDao.class).clone();
        browseBookModelDaoConfig.initIdentityScope(type);

        browseTopicModelDaoConfig = daoConfigMap.get(BrowseTopicModelDao.class).clone();
        browseTopicModelDaoConfig.initIdentityScope(type);

        classifyInfoDaoConfig = daoConfigMap.get(ClassifyInfoDao.class).clone();
        classifyInfoDaoConfig.initIdentityScope(type);

        downloadMP3DaoConfig = daoConfigMap.get(DownloadMP3Dao.class).clone();
        downloadMP3DaoConfig.initIdentityScope(type);

        // The same clone-then-initialize pair repeats for every config below; a new DAO needs both
        // lines, or it would share the master's config or have no identity scope set.
        downloadMP3ChaptersDaoConfig = daoConfigMap.get(DownloadMP3ChaptersDao.class).clone();
        downloadMP3ChaptersDaoConfig.initIdentityScope(type);

        readDurationModelDaoConfig = daoConfigMap.get(ReadDurationModelDao.class).clone();
        readDurationModelDaoConfig.initIdentityScope(type);

        readListenerBookEntityDaoConfig = daoConfigMap.get(ReadListenerBookEntityDao.class).clone();
        readListenerBookEntityDaoConfig.initIdentityScope(type);

        searchRecordModelDaoConfig = daoConfigMap.get(SearchRecordModelDao.class).clone();
        searchRecordModelDaoConfig.initIdentityScope(type);

        searchRecordKeyWordModelDaoConfig = daoConfigMap.get(SearchRecordKeyWordModelDao.class).clone();
        searchRecordKeyWordModelDaoConfig.initIdentityScope(type);

        statisticModelDaoConfig = daoConfigMap.get(StatisticModelDao.class).clone();
        statisticModelDaoConfig.initIdentityScope(type);

        toTopModelDaoConfig = daoConfigMap.get(ToTopModelDao.class).clone();
        toTopModelDaoConfig.initIdentityScope(type);

        ttsReadTimeModelDaoConfig = daoConfigMap.get(TtsReadTimeModelDao.class).clone();
        ttsReadTimeModelDaoConfig.initIdentityScope(type);

        userModelDaoConfig = daoConfigMap.get(UserModelDao.class).clone();
        userModelDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is initialized, because each DAO takes its
        // config, identity scope included, when it is constructed.
        bookMarkModelDao = new BookMarkModelDao(bookMarkModelDaoConfig, this);
        browseBookModelDao = new BrowseBookModelDao(browseBookModelDaoConfig, this);
        browseTopicModelDao = new BrowseTopicModelDao(browseTopicModelDaoConfig, this);
        // Passing this session lets the DAO reach the session that owns it.
        classifyInfoDao = new ClassifyInfoDao(classifyInfoDaoConfig, this);
        downloadMP3Dao = new DownloadMP3Dao(downloadMP3DaoConfig, this);
        downloadMP3ChaptersDao = new DownloadMP3ChaptersDao(downloadMP3ChaptersDaoConfig, this);
        readDurationModelDao = new ReadDurationModelDao(readDurationModelDaoConfig, this);
        readListenerBookEntityDao = new ReadListenerBookEntityDao(readListenerBookEntityDaoConfig, this);
        searchRecordModelDao = new SearchRecordModelDao(searchRecordModelDaoConfig, this);
        searchRecordKeyWordModelDao = new SearchRecordKeyWordModelDao(searchRecordKeyWordModelDaoConfig, this);
        statisticModelDao = new StatisticModelDao(statisticModelDaoConfig, this);
        toTopModelDao = new ToTopModelDao(toTopModelDaoConfig, this);
        ttsReadTimeModelDao = new TtsReadTimeModelDao(ttsReadTimeModelDaoConfig, this);
        userModelDao = new UserModelDao(userModelDaoConfig, this);

        // Maps each entity class to its DAO, so base-class methods that take a plain entity, such
        // as insert, can find the DAO from the entity's class. An entity class not registered here
        // cannot be handled that way.
        registerDao(BookMarkModel.class, bookMarkModelDao);
        registerDao(BrowseBookModel.class, browseBookModelDao);
        registerDao(BrowseTopicModel.class, browseTopicModelDao);
        registerDao(ClassifyInfo.class, classifyInfoDao);
        registerDao(DownloadMP3.class, downloadMP3Dao);
        registerDao(DownloadMP3Chapters.class, downloadMP3ChaptersDao);
        registerDao(ReadDurationModel.class, readDurationModelDao);
        registerDao(ReadListenerBookEntity.class, readListenerBookEntityDao);
        registerDao(SearchRecordModel.class, searchRecordModelDao);
        registerDao(SearchRecordKeyWordModel.class, searchRecordKeyWordModelDao);
        registerDao(StatisticModel.class, statisticModelDao);
        registerDao(ToTopModel.class, toTopModelDao);
        registerDao(TtsReadTimeModel.class, ttsReadTimeModelDao);
        registerDao(UserModel.class, userModelDao);
    }
    
    /**
     * Empties every DAO's identity scope, so later loads build fresh objects from the database
     * instead of returning cached ones. Objects already handed out keep their current field
     * values.
     */
    public void clear() {
        bookMarkModelDaoConfig.clearIdentityScope();
        browseBookModelDaoConfig.clearIdentityScope();
        browseTopicModelDaoConfig.clearIdentityScope();
        classifyInfoDaoConfig.clearIdentityScope();
        downloadMP3DaoConfig.clearIdentityScope();
        downloadMP3ChaptersDaoConfig.clearIdentityScope();
        readDurationModelDaoConfig.clearIdentityScope();
        readListenerBookEntityDaoConfig.clearIdentityScope();
        searchRecordModelDaoConfig.clearIdentityScope();
        searchRecordKeyWordModelDaoConfig.clearIdentityScope();
        statisticModelDaoConfig.clearIdentityScope();
        toTopModelDaoConfig.clearIdentityScope();
        ttsReadTimeModelDaoConfig.clearIdentityScope();
        userModelDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor. Like every getter below, it never returns null,
     * because each field is final and set from a new instance.
     */
    public BookMarkModelDao getBookMarkModelDao() {
        return bookMarkModelDao;
    }

    public BrowseBookModelDao getBrowseBookModelDao() {
        return browseBookModelDao;
    }

    public BrowseTopicModelDao getBrowseTopicModelDao() {
        return browseTopicModelDao;
    }

    /**
     * The ClassifyInfo DAO returned here caches its entities in classifyInfoDaoConfig's identity
     * scope, which clear() resets.
     */
    public ClassifyInfoDao getClassifyInfoDao() {
        return classifyInfoDao;
    }

    public DownloadMP3Dao getDownloadMP3Dao() {
        return downloadMP3Dao;
    }

    public DownloadMP3ChaptersDao getDownloadMP3ChaptersDao() {
        return downloadMP3ChaptersDao;
    }

    public ReadDurationModelDao getReadDurationModelDao() {
        return readDurationModelDao;
    }

    public ReadListenerBookEntityDao getReadListenerBookEntityDao() {
        return readListenerBookEntityDao;
    }

    public SearchRecordModelDao getSearchRecordModelDao() {
        return searchRecordModelDao;
    }

    public SearchRecordKeyWordModelDao getSearchRecordKeyWordModelDao() {
        return searchRecordKeyWordModelDao;
    }

    public StatisticModelDao getStatisticModelDao() {
        return statisticModelDao;
    }

    public ToTopModelDao getToTopModelDao() {
        return toTopModelDao;
    }

    public TtsReadTimeModelDao getTtsReadTimeModelDao() {
        return ttsReadTimeModelDao;
    }

    /**
     * Last getter. Like the others, it returns the single instance bound to this session's
     * identity scope.
     */
    public UserModelDao getUserModelDao() {
        return userModelDao;
    }
}
