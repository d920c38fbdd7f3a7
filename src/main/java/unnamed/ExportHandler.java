package unnamed;

import com.bumptech.glide.load.Key;
import java.io.File;

// 导出处理器接口
public interface ExportHandler {

    // 根据导出键解析对应的文件对象
    File resolveFile(Key exportKey);

    // 导出完成后的回调处理
    void onExportFinished(Key exportKey, FileListStore result);
}
